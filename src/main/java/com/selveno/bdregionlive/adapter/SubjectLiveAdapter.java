/*
 * Binds a list of subject entries to cards that show a cover sized from the given width, a tag
 * image, an animated playing icon, a title and a time. The constructor derives one cover height
 * from the width, and onBindViewHolder applies that height to every row. For each entry,
 * onBindViewHolder then picks one of three bind methods, which set the tag, icon, cover, title,
 * time and click target. Entries of type 0 carry a LiveItem, whose play and look-back fields
 * choose the live, pre-live or region form. Other types carry a PreLiveItem and are shown in the
 * pre-live form.
 */
package com.selveno.bdregionlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selveno.bdregion.entity.LiveItem;
import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.activity.LivePlayActivity;
import com.selveno.bdregionlive.entity.SubjectListItem;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;

import java.util.ArrayList;
import java.util.List;

import app.events.Router;
import image.ImageLoader;
import screen.ScreenUtils;
import date.DateFormatter;

public class SubjectLiveAdapter extends RecyclerView.Adapter<SubjectLiveAdapter.SubjectLiveHolder> {
    /**
     * This is a raw list, and every element must be a SubjectListItem because onBindViewHolder
     * casts to that type.
     */
    public List items;
    public Context context;
    public int spacing;
    /**
     * A non-positive value leaves the cover height as the layout file gives it. That happens when
     * the width is no more than three spacings.
     */
    public int imageHeight = 0;

    /**
     * Example: for a width of 1080 px with a spacing of 36 px, (1080 - 108) / 2 = 486, then 486 /
     * 17 = 28 after truncation, and 28 * 10 = 280 px of cover height.
     */
    public SubjectLiveAdapter(Context context, int width) {
        this.context = context;
        items = new ArrayList();
        // Twelve dp converted to pixels. Three of these gaps are taken from the width, and the
        // remainder is split in two.
        spacing = ScreenUtils.dp2px(context, 12.0F);
        // 封面按 17:10 的比例计算高度（整数运算）
        imageHeight = (width - spacing * 3) / 2 / 17 * 10;
    }
    /**
     * It clears first and lets appendItems notify, so a replacement redraws the list once.
     */
    public void replaceItems(List items) {
        this.items.clear();
        appendItems(items);
    }
    /**
     * Items are added in the given order, and a full data change is notified rather than an
     * inserted range.
     */
    public void appendItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SubjectLiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_live_item, parent, false);
        return new SubjectLiveHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectLiveHolder holder, int position) {
        SubjectListItem item = (SubjectListItem) items.get(position);
        // The height is written into the cover's existing layout params before the row's content
        // is bound.
        if (imageHeight > 0) {
            ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
            params.height = imageHeight;
        }
        // A type 0 entry counts as live when either play status is 1. Otherwise its look-back is
        // shown in pre-live form when the look-back type is 1 and a look-back exists. Otherwise
        // the region form is used.
        if (item.getType() == 0) {
            LiveItem live = item.getAnchor();
            if (live.getPlayStatus() == 1 || live.getCasterPlayStatus() == 1) {
                bindLiveItem(live, holder);
            } else if (live.getLookBackType() == 1 && live.getLookBack() != null) {
                bindPreLiveItem(live.getLookBack(), holder);
            } else {
                bindRegionItem(live, holder);
            }
        } else {
            // Any other type shows its anchor log in the pre-live form.
            bindPreLiveItem(item.getAnchorLog(), holder);
        }
    }

    /**
     * Region form hides both the tag and the playing icon, because a recycled holder may still
     * show them from a live or pre-live entry. Without a last play time, the time line reads the
     * not-yet-started text.
     */
    public final void bindRegionItem(final LiveItem item, SubjectLiveHolder holder) {
        holder.tagImage.setVisibility(View.GONE);
        holder.playingIcon.setVisibility(View.GONE);
        // The same default cover resource is passed for both drawable arguments.
        ImageLoader.loadWithPlaceholder(context, item.getCover(), holder.cover, R.mipmap.common_cover_default, R.mipmap.common_cover_default);
        holder.titleView.setText(item.getTitle());
        if (item.getLastPlayTime() != null) {
            DateFormatter formatter = new DateFormatter(item.getLastPlayTime());
            holder.timeView.setText(formatter.format("yyyy-MM-dd HH:mm"));
        } else {
            holder.timeView.setText("尚未开播");
        }
        // Each bind method sets a new listener, which replaces the one left by the holder's
        // previous entry. Here a tap opens the main tab for the item's region id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openMainTab(context, item.getRegionId());
            }
        });
    }

    /**
     * Live form shows the tag with the live image, starts the playing animation and shows the last
     * play time. A tap opens region live play for the item's id.
     */
    public final void bindLiveItem(final LiveItem item, SubjectLiveHolder holder) {
        holder.tagImage.setVisibility(View.VISIBLE);
        holder.tagImage.setImageResource(R.mipmap.hot_live_tag_no_icon);
        holder.playingIcon.setVisibility(View.VISIBLE);
        holder.playingIcon.setAnimation("zhibozhong.json");
        ImageLoader.loadWithPlaceholder(context, item.getCover(), holder.cover, R.mipmap.common_cover_default, R.mipmap.common_cover_default);
        holder.titleView.setText(item.getTitle());
        DateFormatter formatter = new DateFormatter(item.getLastPlayTime());
        holder.timeView.setText(formatter.format("yyyy-MM-dd HH:mm"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlayActivity.startRegionLive(context, item.getId());
            }
        });
    }

    /**
     * Pre-live form shows the pre tag, hides the playing icon and shows the start time. A tap
     * opens pre-live play for the item's id.
     */
    public final void bindPreLiveItem(final PreLiveItem item, SubjectLiveHolder holder) {
        holder.tagImage.setVisibility(View.VISIBLE);
        holder.playingIcon.setVisibility(View.GONE);
        holder.tagImage.setImageResource(R.mipmap.hot_live_tag_pre);
        ImageLoader.loadWithPlaceholder(context, item.getCover(), holder.cover, R.mipmap.common_cover_default, R.mipmap.common_cover_default);
        holder.titleView.setText(item.getTitle());
        DateFormatter formatter = new DateFormatter(item.getStartTime());
        holder.timeView.setText(formatter.format("yyyy-MM-dd HH:mm"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlayActivity.startPreLive(context, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five child views of subject_live_item once per inflated row, so binding does
     * not search the view tree again.
     */
    public static class SubjectLiveHolder extends RecyclerView.ViewHolder {
        public CornerImageView cover;
        public BaseImageView tagImage;
        public TextView titleView;
        public TextView timeView;
        public LottieAnimationView playingIcon;

        public SubjectLiveHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.subject_live_cover);
            tagImage = itemView.findViewById(R.id.subject_live_tag);
            titleView = itemView.findViewById(R.id.subject_live_title);
            timeView = itemView.findViewById(R.id.subject_live_time);
            playingIcon = itemView.findViewById(R.id.playing_icon);
        }
    }
}
