package com.selveno.bdprofile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.CommendUser;
import com.selveno.bdprofile.entity.UserSimple;

/**
 * The rows of recommended users, each with a follow button; a followed user's button reads 已关注
 * and does nothing.
 */
public class CommendUserAdapter extends FansAdapter {
    private FollowListener callback;

    public CommendUserAdapter(Context context) {
        super(context);
    }

    public void setCallback(FollowListener callback) {
        this.callback = callback;
    }

    /**
     * Marks the user of id followed, wherever they are in the list.
     */
    public void markFollowed(String id) {
        for (int i = 0; i < users.size(); i++) {
            UserSimple user = users.get(i);
            if (user.getId().equals(id) && user instanceof CommendUser) {
                ((CommendUser) user).setFollow(1);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.commend_user_item;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        UserSimple user = users.get(position);
        TextView followButton = holder.itemView.findViewById(R.id.follow_btn);
        boolean followed = user.getFollow() == 1;
        followButton.setText(followed ? "已关注" : "关注");
        followButton.setEnabled(!followed);
        followButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFollowClick(user.getId(), 1, 1);
            }
        });
    }

    public interface FollowListener {
        /**
         * followType is handed back with the answer; type goes to the server (1 follows).
         */
        void onFollowClick(String id, int followType, int type);
    }
}
