/*
 * Shows the users being followed as rows with an avatar and a name, and opens a user's home page
 * on tap. getItemViewType returns the row layout id, and onCreateViewHolder inflates that id
 * directly. onBindViewHolder casts each raw list entry to FollowUser, fills the avatar and name,
 * and sends taps to openHomePage. currentUserId is set only for a saved, logged-in user.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.FollowUser;

import java.util.List;

import image.ImageLoader;

public class MyFollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List follows;
    public final Context context;
    /**
     * Left empty when there is no saved user or no active login.
     */
    public String currentUserId = "";

    public MyFollowListAdapter(Context context, List follows) {
        this.follows = follows;
        this.context = context;
        User user = UserSave.getUser(context);
        if (user != null && ConnectorData.isLoggedIn(context)) {
            currentUserId = user.getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is also the layout inflated in onCreateViewHolder, so it must stay a
        // layout resource id.
        return R.layout.item_my_follow;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FollowViewHolder viewHolder = (FollowViewHolder) holder;
        // Entries in the raw list must be FollowUser instances, or this cast throws
        // ClassCastException.
        FollowUser user = (FollowUser) follows.get(position);
        ImageLoader.loadWithPlaceholder(context, user.getPhoto(), viewHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        viewHolder.nameText.setText(user.getName());
        // The lambda captures the user from this bind, and rebinding replaces the listener, so a
        // recycled row never opens a stale user.
        holder.itemView.setOnClickListener(v -> openHomePage(user, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FollowViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // follows must not be null, because size() is called without a check.
        return follows.size();
    }

    public static class FollowViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView stateText;

        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_my_follow, or the fields stay null and binding fails.
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_cover);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public final void openHomePage(FollowUser user, View v) {
        // Uses the adapter's context and the user id to open that user's home page.
        MyHomePageActivity.launch(this.context, user.getId());
    }
}
