/*
 * Binds the coming lives a search found through ItemListAdapter. It also defines PreLiveHolder,
 * the row holder that PreLiveAdapter uses as well. The binding sits in the holder, so both
 * adapters fill the cover, title and start time the same way.
 */
package com.selveno.bdregionlive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;

import java.util.List;

import date.DateFormatter;
import image.ImageLoader;

/**
 * The coming lives a search found, in two columns: cover, title and when each starts.
 */
public class PreLiveSearchAdapter extends ItemListAdapter<PreLiveItem> {
    public PreLiveSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.pre_live_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new PreLiveHolder(view);
    }

    /**
     * The cast holds because onCreateItemViewHolder creates only PreLiveHolder.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PreLiveHolder) holder).bind(context, items.get(position));
    }

    public static class PreLiveHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView time;

        public PreLiveHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.pre_live_cover);
            title = itemView.findViewById(R.id.pre_live_title);
            time = itemView.findViewById(R.id.start);
        }

        /**
         * Takes the context as an argument instead of reading it from an adapter, so any adapter
         * holding a PreLiveHolder can call it.
         */
        public void bind(Context context, PreLiveItem item) {
            ImageLoader.load(context, item.getCover(), cover);
            title.setText(item.getTitle());
            // Start time as year-month-day hour:minute, to the minute.
            time.setText(new DateFormatter(item.getStartTime()).format("yyyy-MM-dd HH:mm"));
        }
    }
}
