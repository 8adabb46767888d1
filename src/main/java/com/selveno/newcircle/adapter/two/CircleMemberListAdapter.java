/*
 * Shows circle members with an avatar, a name and a follow toggle, and issues follow or unfollow
 * requests from that toggle. Every row is bound the same way, with no role check. Any row tap
 * opens the member's home page through openHomePage. currentUserId is read once in the constructor
 * from the stored user and hides the toggle on the user's own row. The private follow and unfollow
 * methods are reached through the static callFollow and callUnfollow helpers. They run the request
 * on the IO scheduler and handle the reply on the main scheduler; on a 200 reply they update the
 * member's followed flag and rebind the row.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.graphics.Color;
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

public class CircleMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Untyped list; onBindViewHolder casts every element to CircleMember.
     */
    public List data;
    public final Context context;
    /**
     * Empty unless a user is stored and the connector reports logged in at construction time. A
     * later login does not change it for this adapter instance.
     */
    public String currentUserId = "";

    public CircleMemberListAdapter(Context context, List data) {
        this.data = data;
        this.context = context;

        User user = UserSave.getUser(context);
        if (user != null && ConnectorData.isLoggedIn(context)) {
            currentUserId = user.getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, and onCreateViewHolder inflates it directly.
        return R.layout.item_circle_member;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        CircleMember member = (CircleMember) data.get(position);

        // The default head drawable is both placeholder and error image. Name and photo are set on
        // every bind, so recycled holders never show another member's data.
        ImageLoader.loadWithPlaceholder(context, member.getUserPhoto(), memberHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        memberHolder.nameText.setText(member.getUserName());

        // Picks the toggle label, colour and background from the followed flag: 0 gives the follow
        // style, any other value the followed style.
        if (member.getIsFollowed() == 0) {
            memberHolder.stateButton.setText("关注");
            memberHolder.stateButton.setTextColor(Color.parseColor("#E13844"));
            memberHolder.stateButton.setBackgroundResource(R.drawable.shape_no_join);
        } else {
            memberHolder.stateButton.setText("已关注");
            memberHolder.stateButton.setTextColor(Color.parseColor("#A4AFC2"));
            memberHolder.stateButton.setBackgroundResource(R.drawable.shape_join);
        }

        memberHolder.stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag when tapped, so it reflects any update made by an earlier
                // successful request.
                if (member.getIsFollowed() == 0) {
                    callFollow(CircleMemberListAdapter.this,position,member);
                } else {
                    callUnfollow(CircleMemberListAdapter.this,position,member);
                }
            }
        });

        // Runs after the listener is attached. On the user's own row the toggle keeps its listener
        // but is INVISIBLE, so it cannot be tapped.
        if (currentUserId.equals(member.getUserId())) {
            memberHolder.stateButton.setVisibility(View.INVISIBLE);
        } else {
            memberHolder.stateButton.setVisibility(View.VISIBLE);
        }

        // Every row is tappable. Unlike the master list, the user id is passed on without an
        // emptiness check.
        memberHolder.itemView.setOnClickListener(view -> openHomePage(member, view));
    }

    public final void openHomePage(CircleMember member, View v) {
        MyHomePageActivity.launch(context,member.getUserId());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the three views looked up once by id from item_circle_member.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView stateButton;
        public TextView nameText;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_cover);
            stateButton = itemView.findViewById(R.id.tv_state);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Static helpers giving the anonymous listener access to the private follow and unfollow
     * methods.
     */
    public static void callUnfollow(CircleMemberListAdapter adapter, int position,
                                  CircleMember member) {
        adapter.unfollow(position, member);
    }

    public static void callFollow(CircleMemberListAdapter adapter, int position,
                             CircleMember member) {
        adapter.follow(position, member);
    }

    /**
     * The reply is cast to Result; only code 200 clears the followed flag and rebinds the row.
     * Other codes show the server message as a toast. Without a payload-aware bind, the payload 0
     * still leads to a full onBindViewHolder for that position.
     */
    private void unfollow(int position, CircleMember member) {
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
     * Same flow as unfollow, using followUser and setting the flag to 1. Example: a tap on a
     * member with isFollowed 0 gives a 200 reply, the flag becomes 1, and the rebound row shows
     * the followed label.
     */
    private void follow(int position, CircleMember member) {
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
