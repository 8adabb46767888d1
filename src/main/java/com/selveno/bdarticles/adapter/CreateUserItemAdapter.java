/*
 * Shows reporters as avatar-and-name items from a list of VideoJournaList objects, loading avatars
 * with Glide as circle crops. One click listener is set per holder at creation, and it resolves
 * the tapped item from the holder's current binding position. That keeps the listener correct
 * after rows are recycled or moved. setNewData swaps the list reference and redraws everything.
 */
package com.selveno.bdarticles.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.VideoJournaList;
import com.bumptech.glide.Glide;

import java.util.List;

public class CreateUserItemAdapter extends RecyclerView.Adapter<CreateUserItemAdapter.UserHolder>{

    public List users;
    public OnItemClickListener itemClickListener;

    public CreateUserItemAdapter(List users) {
        this.users = users;
    }

    /**
     * Taps are ignored when the position is NO_POSITION (holder being removed or data change
     * pending), when no listener is set, or when the list is null.
     */
    public final void handleItemClick(UserHolder holder, View view) {
        int pos = holder.getBindingAdapterPosition();
        if(pos != RecyclerView.NO_POSITION && itemClickListener != null){
            if(users != null) {
                VideoJournaList videoJournaList = (VideoJournaList)users.get(pos);
                itemClickListener.onItemClick(videoJournaList, pos);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(VideoJournaList videoJournaList, int position);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {

        VideoJournaList videoJournaList = (VideoJournaList) users.get(position);

        holder.name.setText(videoJournaList.getReporterName());

        Glide.with(holder.itemView.getContext())
                .load(videoJournaList.getReporterPhoto())
                .circleCrop()
                .placeholder(R.drawable.article_white_r6)
                .into(holder.avatar);

    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_video_player_createuser, parent, false);

        UserHolder holder = new UserHolder(view);

        // Set once here rather than in onBindViewHolder; the position is read at tap time, so it
        // stays current.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    public static class UserHolder extends RecyclerView.ViewHolder{
        public ImageView avatar;
        public TextView name;
        public UserHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.create_userphoto);
            this.name = (TextView) itemView.findViewById(R.id.create_username);
        }
    }

    /**
     * Stores the given list by reference; null is allowed and shows no items.
     */
    public void setNewData(List<VideoJournaList> newUsers) {
        users = newUsers;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }
}
