/*
 * Lists upcoming live broadcasts as rows showing the start time, name and an icon, and opens the
 * chosen live on a row click. The list starts collapsed to a single row, and `toggleShowAll`
 * switches between that and the full list. `setData` replaces the whole list, and `setIcon`
 * changes the icon used by later binds.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.HDLive;
import com.selveno.bdviews.text.FontTextView;

import date.DateFormatter;

import java.util.List;

import navigation.ChannelNavigator;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

    /**
     * When false, at most one row is shown regardless of list size.
     */
    public boolean showAll = false;
    public List lives;
    public int iconRes;
    public final Context context;

    public PreviewAdapter(Context context) {
        this.context = context;
        // Default icon resource for each row; it can be replaced by `setIcon`.
        this.iconRes = R.mipmap.activity_live_preview_item_icon;
    }

    public void toggleShowAll() {
        this.showAll = !this.showAll;
        notifyDataSetChanged();
    }

    public boolean isShowAll() {
        return this.showAll;
    }

    @NonNull
    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_live_preview_item, parent, false);
        return new PreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        HDLive live = (HDLive) lives.get(position);
        DateFormatter df = new DateFormatter(live.getStartTime());
        // The start time is formatted as year-month-day hour:minute.
        holder.time.setText(df.format("yyyy-MM-dd HH:mm"));
        holder.title.setText(live.getName());
        holder.icon.setImageResource(this.iconRes);
        holder.itemView.setOnClickListener(v -> openLive(live, v));
    }

    public final void openLive(HDLive live, View v) {
        ChannelNavigator.openLive(context, live);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows. Otherwise 5 lives show 1 row collapsed and 5
        // expanded.
        if (this.lives == null || this.lives.isEmpty()) {
            return 0;
        }
        return this.showAll ? this.lives.size() : 1;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then rebinds all rows.
     */
    public void setData(List<HDLive> lives) {
        this.lives = lives;
        notifyDataSetChanged();
    }

    public void setIcon(int iconRes) {
        // No notify is sent, so the new icon only appears on rows bound afterwards.
        this.iconRes = iconRes;
    }

    public static class PreviewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public FontTextView title;
        public ImageView icon;

        public PreviewHolder(@NonNull View itemView) {
            super(itemView);
            this.time = itemView.findViewById(R.id.activity_live_preview_item_time);
            this.title = itemView.findViewById(R.id.activity_live_preview_item_title);
            this.icon = itemView.findViewById(R.id.activity_live_preview_item_icon);
        }
    }
}
