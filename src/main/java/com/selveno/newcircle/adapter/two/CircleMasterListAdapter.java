/*
 * Renders CircleMember rows, each with an avatar, a name and a follow toggle, and sends a follow
 * or unfollow request when the toggle is tapped. The constructor reads the stored user once into
 * currentUserId. onBindViewHolder compares that id with each row's user id to hide the toggle on
 * the user's own row. Taps reach follow and unfollow through the static callFollow and
 * callUnfollow helpers. Those methods run the request on the IO scheduler and handle the reply on
 * the main scheduler. On success they flip the member's followed flag and ask RecyclerView to
 * rebind that row. Tapping elsewhere on a row opens that member's home page.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.CircleMember;

import java.util.List;

import app.circle.CircleApi;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Adapter over CircleMember rows. Every row uses the item_circle_master layout and a
 * MasterViewHolder.
 */
public class CircleMasterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Untyped list. onBindViewHolder casts every element to CircleMember, so an element of any
     * other type fails there with a ClassCastException.
     */
    public List data;
    public final Context context;
    /**
     * Stays empty when no user is stored or the connector reports logged out. With an empty id,
     * the comparison in onBindViewHolder matches only a member whose user id is also an empty
     * string.
     */
    public String currentUserId = "";

    public CircleMasterListAdapter(Context context, List data) {
        this.data = data;
        this.context = context;

        // Read only once, here. Logging in or out after construction does not change which row
        // hides its toggle until a new adapter is built.
        User user = UserSave.getUser(context);
        if (user != null && ConnectorData.isLoggedIn(context)) {
            currentUserId = user.getId();
        }
    }

    /**
     * Static accessor that the anonymous row click listener uses to reach the adapter's context.
     */
    public static Context contextOf(CircleMasterListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the layout resource id itself as the view type. onCreateViewHolder inflates viewType
     * directly, so the two methods must stay in step.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_circle_master;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new MasterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MasterViewHolder masterHolder = (MasterViewHolder) holder;

        CircleMember member = (CircleMember) data.get(position);

        // Only members with role 2 show their name and photo, and the toggle when they are not the
        // current user. Any other role gets a "--" name, the default head image and a hidden
        // toggle.
        if (member.getRole() == 2) {
            masterHolder.nameText.setText(member.getUserName());
            // Calling equals on currentUserId, which is never null, means a member whose getUserId
            // returns null simply counts as not the current user instead of throwing.
            if (currentUserId.equals(member.getUserId())) {
                masterHolder.stateButton.setVisibility(View.INVISIBLE);
            } else {
                masterHolder.stateButton.setVisibility(View.VISIBLE);
            }
            // The same head drawable serves as both placeholder and error image.
            ImageLoader.loadWithPlaceholder(context, member.getUserPhoto(), masterHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        } else {
            masterHolder.nameText.setText("--");
            masterHolder.stateButton.setVisibility(View.INVISIBLE);
            // Set explicitly because holders are recycled; without it the row could keep the
            // previous member's loaded avatar.
            masterHolder.avatar.setImageResource(R.mipmap.new_circle_head);
        }

        // Text, colour and background are applied even when the toggle is hidden. A recycled
        // holder therefore always carries the style that matches its current member's followed
        // flag.
        if (member.getIsFollowed() == 0) {
            masterHolder.stateButton.setText("关注");
            masterHolder.stateButton.setTextColor(Color.parseColor("#E13844"));
            masterHolder.stateButton.setBackgroundResource(R.drawable.shape_no_join);
        } else {
            masterHolder.stateButton.setText("已关注");
            masterHolder.stateButton.setTextColor(Color.parseColor("#A4AFC2"));
            masterHolder.stateButton.setBackgroundResource(R.drawable.shape_join);
        }

        // The flag is read at tap time, not at bind time. Once a successful reply updates the
        // member, the next tap sends the opposite request even before the rebind has run.
        masterHolder.stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member.getIsFollowed() == 0) {
                    callFollow(CircleMasterListAdapter.this, position, member);
                } else {
                    callUnfollow(CircleMasterListAdapter.this, position, member);
                }
            }
        });

        // Taps on rows whose member has a null or empty user id are ignored.
        masterHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(member.getUserId())) {
                    MyHomePageActivity.launch(contextOf(CircleMasterListAdapter.this), member.getUserId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the avatar, toggle and name views once per inflated layout, so binding does not search
     * the view tree again.
     */
    public static class MasterViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView stateButton;
        public TextView nameText;

        public MasterViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.master_head);
            stateButton = itemView.findViewById(R.id.master_state);
            nameText = itemView.findViewById(R.id.master_name);
        }
    }

    /**
     * Static bridges from the anonymous click listener to the instance methods. They add no logic
     * of their own.
     */
    public static void callUnfollow(CircleMasterListAdapter adapter, int position,
                                    CircleMember member) {
        adapter.unfollow(position, member);
    }

    public static void callFollow(CircleMasterListAdapter adapter, int position,
                                  CircleMember member) {
        adapter.follow(position, member);
    }

    /**
     * The reply is cast to Result, and code 200 counts as success. Any other code shows the server
     * message as a toast and leaves the flag unchanged. This adapter has no payload-aware bind
     * overload, so notifyItemChanged with a payload still redraws the whole row through
     * onBindViewHolder.
     */
    public final void unfollow(int position, CircleMember member) {
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .unfollowUser(member.getUserId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode().intValue() == 200) {
                            member.setIsFollowed(0);
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Mirrors unfollow, using followUser and flag value 1. Example: a row bound with isFollowed 0
     * shows the follow label; a tap sends followUser; a 200 reply sets the flag to 1; the rebind
     * then shows the followed label and the shape_join background.
     */
    public final void follow(int position, CircleMember member) {
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .followUser(member.getUserId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode().intValue() == 200) {
                            member.setIsFollowed(1);
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
