/*
 * LoadingRecyclerView adapter that holds a list of UserSimple and binds each one to a row with a
 * picture, a name and a signature. Subclasses swap the row layout or add to the binding. setData
 * replaces the list, addData appends to it, and both redraw every row.
 */
package com.selveno.bdprofile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdprofile.R;
import com.selveno.bdprofile.entity.UserSimple;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * The rows of a list of users (a user's fans): head picture, name and signature.
 */
public class FansAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final Context context;
    /**
     * Subclasses read this list by position. It is filled only through setData and addData.
     */
    public final List<UserSimple> users = new ArrayList<>();

    public FansAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is raw, but each element is read back as UserSimple when bound, so only UserSimple
     * or its subclasses belong in it.
     */
    public void setData(List users) {
        this.users.clear();
        // Clearing before adding means setData with an empty list empties the adapter and still
        // redraws it.
        addData(users);
    }

    public void addData(List users) {
        this.users.addAll(users);
        // Appending a page redraws the whole list rather than only the inserted range.
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        // This is the number of user rows given to LoadingAdapter.
        return users.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fans_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // Every view type gets a UserHolder, so any layout a subclass returns must contain the
        // headpic, name and describe ids that binding writes to.
        return new UserHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserHolder userHolder = (UserHolder) holder;
        UserSimple user = users.get(position);
        ImageLoader.load(context, user.getPhoto(), userHolder.headpic);
        userHolder.name.setText(user.getName());
        userHolder.describe.setText(user.getAutograph());
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public final ImageView headpic;
        public final TextView name;
        public final TextView describe;

        public UserHolder(View itemView) {
            super(itemView);
            headpic = itemView.findViewById(R.id.headpic);
            name = itemView.findViewById(R.id.name);
            describe = itemView.findViewById(R.id.describe);
        }
    }
}
