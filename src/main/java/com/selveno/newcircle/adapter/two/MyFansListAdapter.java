/*
 * Shows a list of users, one row each with an avatar and a name, and opens the tapped user's home
 * page. The view type returned for every row is a layout resource id, which onCreateViewHolder
 * inflates as is, so view type and layout id are the same value. Binding casts each raw list entry
 * to FollowUser and fills the holder's views. currentUserId is filled in the constructor only when
 * a saved user exists and the session is logged in.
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

public class MyFansListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List fans;
    public final Context context;
    /**
     * Stays empty unless UserSave returns a user and ConnectorData reports a login.
     */
    public String currentUserId = "";

    public MyFansListAdapter(Context context, List fans) {
        this.fans = fans;
        this.context = context;
        User user = UserSave.getUser(context);
        if (user != null && ConnectorData.isLoggedIn(context)) {
            currentUserId = user.getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same value, and onCreateViewHolder passes it straight to
        // inflate, so it must stay a valid layout resource.
        return R.layout.item_my_fans;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FansViewHolder viewHolder = (FansViewHolder) holder;
        // The list is raw, so each entry must be a FollowUser or this cast throws
        // ClassCastException.
        FollowUser user = (FollowUser) fans.get(position);
        ImageLoader.loadWithPlaceholder(context, user.getPhoto(), viewHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        viewHolder.nameText.setText(user.getName());
        // A new listener is set on each bind, so a recycled row opens the user it currently shows
        // and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHomePageActivity.launch(MyFansListAdapter.this.context, user.getId());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FansViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // fans must not be null here, because size() is called without a check.
        return fans.size();
    }

    public static class FansViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView stateText;

        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_my_fans, or the fields stay null and binding fails.
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_cover);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

}
