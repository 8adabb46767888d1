package com.selveno.bdregionlive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import date.DateFormatter;
import image.ImageLoader;

/**
 * The coming lives a search found, in two columns: cover, title and when each starts.
 */
public class PreLiveSearchAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final Context context;
    public final List<PreLiveItem> items = new ArrayList<>();

    public PreLiveSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PreLiveItem> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<PreLiveItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.pre_live_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new PreLiveHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreLiveHolder preLiveHolder = (PreLiveHolder) holder;
        PreLiveItem item = items.get(position);
        ImageLoader.load(context, item.getCover(), preLiveHolder.cover);
        preLiveHolder.title.setText(item.getTitle());
        preLiveHolder.time.setText(new DateFormatter(item.getStartTime()).format("yyyy-MM-dd HH:mm"));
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
    }
}
