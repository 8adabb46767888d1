/*
 * One popup whose follow and mute buttons act on the viewer last given to setData. Mute states are
 * kept per viewer id in a map, so reopening the menu for a viewer shows the state set before.
 * setData, setSettable and setMuteState each rebind the mute button. The listener gets the target,
 * and for mute also the target's current state.
 */
package com.selveno.bdregionlive.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveno.bdregionlive.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The menu of a viewer tapped in a live's room: follow them, and for the room's owner (settable)
 * mute them or let them speak again. A viewer's state is 1 while they may speak, 0 while muted.
 */
public class UserMenuPopup extends PopupWindow {
    public final Listener listener;
    public final String userId;
    public final String liveId;
    /**
     * Mute state per viewer id; a viewer not in the map counts as 1, able to speak.
     */
    public final Map<String, Integer> muteStates = new HashMap<>();
    public final TextView followButton;
    public final TextView muteButton;
    /**
     * The viewer the menu was last set for; both buttons act on it.
     */
    public String target;
    public boolean settable;

    public UserMenuPopup(Context context, Listener listener, int width, int height, String userId, String liveId) {
        super(context);
        this.listener = listener;
        this.userId = userId;
        this.liveId = liveId;
        View view = LayoutInflater.from(context).inflate(R.layout.live_user_menu, null);
        followButton = view.findViewById(R.id.menu_follow);
        muteButton = view.findViewById(R.id.menu_mute);
        followButton.setOnClickListener(v -> listener.onFollow(target));
        // Passes the current state, not the wanted one; 0 means the viewer is muted now.
        muteButton.setOnClickListener(v -> listener.onMute(target, getMuteState(target)));
        setContentView(view);
        setWidth(width);
        setHeight(height);
        // Focusable, with a fully transparent background drawable set.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setData(String target) {
        this.target = target;
        // The follow button goes back to not followed for each new target; only updateFollowState
        // turns it.
        followButton.setSelected(false);
        followButton.setText("关注");
        bindMute();
    }

    public void setSettable(boolean settable) {
        this.settable = settable;
        bindMute();
    }

    public int getMuteState(String target) {
        Integer state = muteStates.get(target);
        // A viewer not in the map gets 1, so the button reads 禁言.
        return state == null ? 1 : state;
    }

    public void setMuteState(String target, int state) {
        muteStates.put(target, state);
        bindMute();
    }

    private void bindMute() {
        muteButton.setVisibility(settable ? View.VISIBLE : View.GONE);
        // State 0 offers 解除禁言, and any other state offers 禁言.
        muteButton.setText(getMuteState(target) == 0 ? "解除禁言" : "禁言");
    }

    /**
     * The followed account changed: the shown viewer's button turns over.
     */
    public void updateFollowState(String id) {
        // Ignored for null and for any id other than the shown target.
        if (id == null || !id.equals(target)) {
            return;
        }
        // Flips instead of setting, so two calls for the same id bring the button back to 关注.
        followButton.setSelected(!followButton.isSelected());
        followButton.setText(followButton.isSelected() ? "已关注" : "关注");
    }

    public interface Listener {
        void onFollow(String target);

        void onMute(String target, int state);
    }
}
