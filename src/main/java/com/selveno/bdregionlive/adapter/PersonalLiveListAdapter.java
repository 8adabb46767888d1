/*
 * Binds personal lives, paged through ItemListAdapter's setData and addData, into rows of the hot
 * live layout. Each row shows the cover, the title and the user's name, and a tap opens the live
 * as a user live by its id.
 */
package com.selveno.bdregionlive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregionlive.activity.LivePlayActivity;
import com.selveno.bdregionlive.R;

import java.util.List;

import image.ImageLoader;

/**
 * The personal lives in two columns: each live's cover, title and anchor; a tap opens the live.
 */
public class PersonalLiveListAdapter extends ItemListAdapter<LiveItem> {
    public PersonalLiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.hot_live_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new LiveHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder creates only LiveHolder.
        LiveHolder liveHolder = (LiveHolder) holder;
        LiveItem item = items.get(position);
        ImageLoader.load(context, item.getCover(), liveHolder.cover);
        liveHolder.title.setText(item.getTitle());
        // The user's name fills the anchor view.
        liveHolder.anchor.setText(item.getUserName());
        // Opened with startUserLive, not startRegionLive, since these are personal lives.
        liveHolder.itemView.setOnClickListener(v -> LivePlayActivity.startUserLive(context, item.getId()));
    }

    public static class LiveHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView anchor;

        public LiveHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.hot_live_cover);
            title = itemView.findViewById(R.id.hot_live_title);
            // The anchor's name goes into the view with id hot_live_region, because the layout is
            // shared with hot lives.
            anchor = itemView.findViewById(R.id.hot_live_region);
        }
    }
}
