/*
 * Binds a list of HDLive items to one two-column card layout, sizing each cover from the screen
 * width passed in. setList replaces the items and addList appends a further page, both redrawing
 * every row; setScreenWidth redraws so the covers follow a new width. Holder caches the four views
 * of the layout.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.HDLive;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import date.DateFormatter;
import image.ImageLoader;
import navigation.ChannelNavigator;

/**
 * Live rooms in two columns: cover (16:9 of a column), name, who holds it and when, and whether it
 * is original. A tap opens the room.
 */
public class LiveDoubleAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final Context context;
    public final List<HDLive> lives = new ArrayList<>();
    public int screenWidth;

    public LiveDoubleAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    public void setList(List<HDLive> list) {
        lives.clear();
        lives.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<HDLive> list) {
        lives.addAll(list);
        notifyDataSetChanged();
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return lives.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_live_double;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new Holder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder liveHolder = (Holder) holder;
        HDLive live = lives.get(position);
        // Integer arithmetic left to right: a 1080 px screen gives 1080/2 = 540, 540*9 = 4860,
        // 4860/16 = 303 px, a 16:9 height for half the screen width.
        liveHolder.cover.getLayoutParams().height = screenWidth / 2 * 9 / 16;
        ImageLoader.loadWithPlaceholder(context, live.getFirstPhoto(), liveHolder.cover, R.mipmap.pic_loading, R.mipmap.pic_loading);
        liveHolder.title.setText(live.getName());
        liveHolder.info.setText(live.getUserName() + " " + new DateFormatter(live.getStartTime()).format("yyyy-MM-dd"));
        // Only isoriginal equal to 1 shows the badge; any other value hides it, which a recycled
        // row needs.
        liveHolder.origin.setVisibility(live.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
        // The listener is set on every bind so a recycled row opens the live bound now, not the
        // one it showed before.
        liveHolder.itemView.setOnClickListener(v -> ChannelNavigator.openLive(context, live));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView info;
        public TextView origin;

        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.live_double_cover);
            title = itemView.findViewById(R.id.live_double_title);
            info = itemView.findViewById(R.id.live_double_info);
            origin = itemView.findViewById(R.id.live_double_origin);
        }
    }
}
