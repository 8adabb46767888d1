/*
 * Feeds a RecyclerView with Album entries, inflating album_item for every row and passing each
 * bound AlbumListItemView the same width and height, computed once in the constructor from the
 * screen width. setAlbums replaces the adapter's own list and refreshes every row.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.Album;
import com.selveno.bdarticles.view.AlbumListItemView;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    public final List albums;

    public final Activity activity;

    public final int itemWidth;
    public final int itemHeight;

    public AlbumAdapter(Activity activity) {
        this.activity =activity;
        albums = new ArrayList();
        // Usable width is the screen width minus 24dp. Both item sizes below derive from it, and
        // integer math multiplies before it divides.
        final int width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity,24);
        // For example, a usable width of 702px gives 702 * 395 / 702 = 395px.
        itemWidth = width * 395 / 702;
        // Removes a 9dp gap, halves the rest for two columns, then scales by 121/171. At density
        // 1, a width of 351px gives (351 - 9) / 2 = 171, and 171 * 121 / 171 = 121px.
        itemHeight = (width - ScreenUtils.dp2px(activity,9)) / 2 * 121 / 171;
    }

    public void setAlbums(List albums){
        // Copies the entries into the adapter's own list rather than keeping the caller's list, so
        // later changes to that list do not reach the adapter.
        this.albums.clear();
        this.albums.addAll(albums);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Album album = (Album) albums.get(position);
        holder.albumItemView.bind(album,itemWidth,itemHeight);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        ViewHolder albumViewHolder = new ViewHolder(itemView);
        return albumViewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AlbumListItemView albumItemView;
        public ViewHolder(View itemView) {
            super(itemView);
            albumItemView = itemView.findViewById(R.id.album_item);
        }
    }
}
