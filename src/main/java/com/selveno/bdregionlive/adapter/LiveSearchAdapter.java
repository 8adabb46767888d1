/*
 * Binds the lives a search found into ItemListAdapter's item list. Pages are replaced or extended
 * through replaceItems and appendItems, which simply call setData and addData. Each row shows the
 * cover, the title and the region's name, and a tap opens the live as a region live by its id.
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
 * The lives a search found, in two columns: cover, title and the place it is in.
 */
public class LiveSearchAdapter extends ItemListAdapter<LiveItem> {
    public LiveSearchAdapter(Context context) {
        super(context);
    }

    /**
     * First page of a search: drops the earlier results.
     */
    public void replaceItems(List<LiveItem> list) {
        setData(list);
    }

    /**
     * A later page, added after the rows already shown.
     */
    public void appendItems(List<LiveItem> list) {
        addData(list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.live_search_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new SearchHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder creates only SearchHolder.
        SearchHolder searchHolder = (SearchHolder) holder;
        LiveItem item = items.get(position);
        ImageLoader.load(context, item.getCover(), searchHolder.cover);
        searchHolder.title.setText(item.getTitle());
        searchHolder.region.setText(item.getRegionName());
        // Opened as a region live, where the personal list opens user lives.
        searchHolder.itemView.setOnClickListener(v -> LivePlayActivity.startRegionLive(context, item.getId()));
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView region;

        public SearchHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.live_title);
            // The region name goes into the view whose id is name.
            region = itemView.findViewById(R.id.name);
        }
    }
}
