/*
 * Shows followed users as rows of avatar and name, and opens a user's home page by id when a row
 * is tapped. The constructor turns two dimension resources into pixels once, and onBindViewHolder
 * uses them as horizontal padding: the outer sides of the first and last items get the wider value
 * and every other side gets the narrower one. The list is kept by reference, so whoever changes it
 * must notify the adapter.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.FollowUser;

import java.util.List;

import image.ImageLoader;

public class FollowedUserListAdapter extends RecyclerView.Adapter<FollowedUserListAdapter.ViewHolder> {
    /**
     * Pixel padding for the outer side of the first and last items; itemSpacing is used on every
     * other side.
     */
    public final int edgeSpacing;
    public final int itemSpacing;
    public List items;
    public Context context;

    public FollowedUserListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        edgeSpacing = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12);
        itemSpacing = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
    }
 @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
   final FollowUser user=((FollowUser) items.get(position));
        // With three items, position 0 gets edge left and item right, position 1 gets item on both
        // sides, and position 2 gets item left and edge right; a single item gets edge on both
        // sides.
        int leftSpacing = position == 0 ? edgeSpacing : itemSpacing;
        int rightSpacing = position == items.size() - 1 ? edgeSpacing : itemSpacing;
        holder.container.setPadding(leftSpacing, 0, rightSpacing, 0);
        // The same placeholder covers both loading and failure.
        ImageLoader.loadWithPlaceholder(context, user.getPhoto(), holder.avatarView, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        holder.nameView.setText(user.getName());
        // The listener captures the user bound here and is replaced on every bind, so a recycled
        // row opens its current user and not the one it last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHomePageActivity.launch(context, user.getId());
            }
        });
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user,parent,false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        if(items==null){
            return 0;
        }
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public CircleImageView avatarView;
        public LinearLayout container;

        public ViewHolder(View rootView) {
            super(rootView);
            nameView=rootView.findViewById(R.id.tv_name);
            avatarView=rootView.findViewById(R.id.civ_header);
            container=rootView.findViewById(R.id.container);
        }
    }
}
