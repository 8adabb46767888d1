/*
 * Binds past and current live broadcasts in a `LoadingRecyclerView` list, showing cover, title,
 * author with date, an "original" marker, and a status tag. The tag's text and background are
 * chosen from the live's numeric status. The four tag backgrounds are resolved once in the
 * constructor according to dark mode, and binding only picks among them. Data arrives through
 * `setReviews`, which replaces the list, or `appendReviews`, which adds a page and announces only
 * the new range. Tapping a row opens that live.
 */
package com.selveno.bdlive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.HDLive;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;

import theme.DarkModeUtils;

import date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import navigation.ChannelNavigator;

public class ReviewAdapter extends LoadingRecyclerView.LoadingAdapter {

    public List reviews;
    public final Context context;
    public final Drawable overBackground;
    public final Drawable ongoingBackground;
    public final Drawable notStartedBackground;
    public final Drawable reviewBackground;

    public ReviewAdapter(Context context) {
        this.context = context;
        boolean darkMode = DarkModeUtils.isDarkMode(context);
        // In dark mode all four status tags use the same over-state background; otherwise each
        // status gets its own drawable.
        if (darkMode){
            ongoingBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag_over, context.getTheme());
            notStartedBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag_over, context.getTheme());
            overBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag_over, context.getTheme());
            reviewBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag_over, context.getTheme());
        }else {
            ongoingBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag_ing, context.getTheme());
            notStartedBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag, context.getTheme());
            overBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_tag_over, context.getTheme());
            reviewBackground = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_live_review, context.getTheme());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.activity_live_review_item;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so the list can be shown before any data arrives.
        return reviews == null ? 0 : reviews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ReviewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewHolder) {
            // The position indexes only data rows, because the base adapter hands in item
            // positions and keeps loading rows separate.
            HDLive live = (HDLive) reviews.get(position);
            ((ReviewHolder) holder).title.setText(live.getName());
            ((ReviewHolder) holder).origin.setVisibility(live.getIsoriginal() == 1
                    ? View.VISIBLE : View.GONE);
            ((ReviewHolder) holder).time.setText(live.getUserName()
                    + " " + new DateFormatter(live.getStartTime()).format("yyyy-MM-dd"));
            // The same loading image is used while loading and on failure.
            ImageLoader.loadWithPlaceholder(context, live.getFirstPhoto(),
                    ((ReviewHolder) holder).cover,
                    R.mipmap.pic_loading, R.mipmap.pic_loading);
            // Status 0 to 3 select both label and background; any other value leaves the tag's
            // text and background as they were from the holder's earlier bind.
            switch (live.getStatus()) {
                case 0:
                    ((ReviewHolder) holder).tag.setText("未开始");
                    ((ReviewHolder) holder).tag.setBackground(notStartedBackground);
                    break;
                case 1:
                    ((ReviewHolder) holder).tag.setText("直播中");
                    ((ReviewHolder) holder).tag.setBackground(ongoingBackground);
                    break;
                case 2:
                    ((ReviewHolder) holder).tag.setText("直播结束");
                    ((ReviewHolder) holder).tag.setBackground(overBackground);
                    break;
                case 3:
                    ((ReviewHolder) holder).tag.setText("回  放");
                    ((ReviewHolder) holder).tag.setBackground(reviewBackground);
                    break;
            }
            // The click handler captures this bind's `live`, so a recycled row opens the item it
            // now shows.
            holder.itemView.setOnClickListener(v -> openLive(live, v));
        }
    }

    private void openLive(HDLive live, View v) {
        ChannelNavigator.openLive(context, live);
    }

    public void appendReviews(List list) {
        if (reviews == null) {
            reviews = new ArrayList<>();
        }
        // The size before adding is the first new position: with 10 reviews and a page of 5,
        // positions 10 to 14 are announced as inserted.
        int size = reviews.size();
        reviews.addAll(list);
        notifyItemRangeInserted(size, list.size());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setReviews(List reviews) {
        // Keeps the caller's list, which later `appendReviews` calls add to directly, and rebinds
        // everything.
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    static public class ReviewHolder extends RecyclerView.ViewHolder {

        public TextView time, title, tag, origin;
        public CornerImageView cover;

        public ReviewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.activity_live_review_item_cover);
            this.time = itemView.findViewById(R.id.activity_live_review_item_time);
            this.title = itemView.findViewById(R.id.activity_live_review_item_title);
            this.tag = itemView.findViewById(R.id.activity_live_review_item_tag);
            this.origin = itemView.findViewById(R.id.activity_live_review_item_origin);
        }
    }
}
