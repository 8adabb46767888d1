/*
 * Shows readers of an article, each row with a round avatar, a display name and a department.
 * setUsers replaces the list and addUsers appends to it, and both rebind the whole list.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.UserRead;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.text.FontTextView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class UserReadAdapter extends RecyclerView.Adapter<UserReadAdapter.ViewHolder> {

    private final List<UserRead> users;
    private final Context context;

    public UserReadAdapter(Context context) {
        users = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends the new users and refreshes every row rather than only the inserted range.
     */
    public void addUsers(List<UserRead> mUsers) {
        users.addAll(mUsers);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserReadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_read_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull UserReadAdapter.ViewHolder holder, int position) {
        UserRead read = users.get(position);
        // The same placeholder image is used while loading and when loading fails.
        ImageLoader.loadWithPlaceholder(context, read.getHeadPic(), holder.head, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
        holder.name.setText(read.getShowName());
        // An empty department clears the view's text.
        if(!TextUtils.isEmpty(read.getDepartment()))
            holder.depart.setText(read.getDepartment());
        else
            holder.depart.setText("");
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Clears and then reuses addUsers, so the replacement ends in a single full refresh.
     */
    public void setUsers(List<UserRead> users) {
        this.users.clear();
        addUsers(users);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView head;
        public FontTextView name, depart;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.user_head);
            name = itemView.findViewById(R.id.user_name);
            depart = itemView.findViewById(R.id.user_depart);
        }

    }
}
