/*
 * Bottom popup showing a user's avatar, name and one of three random prompts, plus a follow
 * button. A click only reports userId to FollowListener; the caller then calls updateFollowState
 * with that id to flip the button's selected state and text and close the popup. setCurrent closes
 * the popup when the given id matches this user.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveno.bdprofile.R.mipmap;
import com.selveno.bdregionlive.R;
import com.selveno.bdviews.R.style;
import com.selveno.bdviews.image.CircleImageView;

import java.util.Random;

import image.ImageLoader;

public class UserBottomPopup extends PopupWindow {

    public Context context;
    public String userId;
    public FollowListener listener;
    public TextView followButton;


    public UserBottomPopup(Context context, String username, String headPic, String userId, FollowListener listener,int width,int height){
        super(context);
        this.userId=userId;
        this.context = context;
        this.listener=listener;
        // The layout is inflated with no parent, and the popup itself supplies the size.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_user_bottom_pop,null);
        CircleImageView headPicView = view.findViewById(R.id.headpic);
        TextView usernameView = view.findViewById(R.id.username);
        TextView desc = view.findViewById(R.id.describe);
        followButton = view.findViewById(R.id.follow_btn_in_bottom);

        // The same drawable is used both while loading and on failure.
        ImageLoader.loadWithPlaceholder(context,headPic,headPicView, mipmap.not_logged_in_icon, mipmap.not_logged_in_icon);
        usernameView.setText(username);
        desc.setText(getRandomDesc());
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserBottomPopup.this.listener!=null){
                    // The button does not change state here; it only reports the click.
                    UserBottomPopup.this.listener.onFollow(userId);
                }
            }
        });

        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // The background is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(style.bottom_spread_anim_style);
    }

    private String getRandomDesc(){
        String[]arr = new String[]{"关注一下，交个朋友吧",
                "你可能认识的人，关注一下",
                "您附近的人，关注了解一下"};
        // nextInt(3) returns 0, 1 or 2, one index for each prompt.
        return arr[new Random().nextInt(arr.length)];
    }

    public void updateFollowState(String id){
        // id must be non-null because equals is called on it; other users' ids are ignored.
        if (!id.equals(userId)) return;
        // The state flips rather than being set, so each matching call alternates between followed
        // and not followed.
        followButton.setSelected(!followButton.isSelected());
        if (followButton.isSelected()){
            followButton.setText("已关注");
        }else {
            followButton.setText("关注");
        }
        dismiss();
    }

    public String getId(){
        return userId;
    }

    public void setCurrent(String current){
        // A null or different id falls through to reset.
        if (current!=null&&current.equals(userId)){
            dismiss();
        }else {
            reset();
        }
    }

    public final void reset(){

    }

    public interface FollowListener{
        void onFollow(String userId);
    }
}
