/*
 * Holds the found posts in one list that setData replaces and addData extends, and each change
 * redraws the whole grid. Every cover's height comes from screenWidth and spanCount, so
 * setSpanCount redraws to resize the cards. A click passes the bound position to the listener.
 */
package com.selveno.bdregioncircle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.circle.CircleItem;
import com.selveno.bdregioncircle.R;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import util.DensityUtil;

/**
 * The circle posts a search found, as cards of a grid: cover and title. Each cover is as wide as
 * one of spanCount columns of screenWidth and a third taller; a click hands its position on.
 */
public class CircleListAdapter2 extends LoadingRecyclerView.LoadingAdapter {
    public final Context context;
    public final ItemListener listener;
    public final List<CircleItem> data = new ArrayList<>();
    public int spanCount = 2;
    public int screenWidth;

    public CircleListAdapter2(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        // The width is read only here; a later change needs the field set and a redraw.
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    /**
     * Returns the live list itself, so changes made through it reach the grid only after a notify
     * call.
     */
    public List<CircleItem> getData() {
        return data;
    }

    /**
     * Clears, then appends, so an empty list leaves the grid empty.
     */
    public void setData(List<CircleItem> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<CircleItem> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.circle_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new Holder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;
        CircleItem item = data.get(position);
        // Integer arithmetic divides before it scales: a 1080-pixel screen over 2 columns gives
        // 540, then 540 * 4 / 3 = 720 pixels.
        itemHolder.cover.getLayoutParams().height = screenWidth / spanCount * 4 / 3;
        ImageLoader.load(context, item.getCover(), itemHolder.cover);
        itemHolder.title.setText(item.getTitle());
        // The lambda keeps this bind's position, which matches the card because every change to
        // the data redraws all cards.
        itemHolder.itemView.setOnClickListener(v -> listener.onItemClick(position));
    }

    public interface ItemListener {
        void onItemClick(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }
}
