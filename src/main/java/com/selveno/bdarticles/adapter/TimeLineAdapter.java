/*
 * Shows a timeline of per-date groups, each row holding a title and a nested article list drawn by
 * TimeLineLogAdapter. A group whose loaded list is shorter than its article count shows an append
 * button, which reports the row's position through TimeLineCallback. The caller fetches more
 * entries and passes them to appendLogs, which extends that group and rebinds the row. Channel
 * name and cover are read when a row binds, so they should be set before data arrives.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.TimeLineResult;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.list.NoScrollListview;
import com.selveno.bdviews.text.FontTextView;

import date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends LoadingRecyclerView.LoadingAdapter {

    private final Context context;
    private final List<TimeLineResult> items;
    private String channelName, channelCover;
    private TimeLineCallback callback;

    public TimeLineAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder) {
            TimeLineResult result = items.get(position);
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.date.setText(formatTitle(result));
            // For example, 5 loaded of an artCount of 12 shows the button; 12 of 12 hides it.
            if(result.getList() != null && result.getList().size() < result.getArtCount()) {
                itemHolder.appendBtn.setVisibility(View.VISIBLE);
                itemHolder.appendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null) {
                            // Reads the position at click time, so the reported index is still
                            // right after items move.
                            callback.onAppendClick(holder.getAbsoluteAdapterPosition());
                        }
                    }
                });
            } else {
                itemHolder.appendBtn.setVisibility(View.GONE);
            }
            if(result.getList() != null) {
                // A new nested adapter is built on each bind, carrying the channel cover as the
                // fallback image.
                TimeLineLogAdapter adapter = new TimeLineLogAdapter(result.getList(), context, channelCover);
                itemHolder.logs.setAdapter(adapter);
                itemHolder.logs.setLayoutManager(new LinearLayoutManager(context));
            }
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.time_line_item;
    }

    public void addItems(List<TimeLineResult> newItems) {
        // The old size is the first inserted index; with 3 groups and 2 added, the range is (3,
        // 2).
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void appendLogs(List<Article> logs, int position) {
        // Positions at or past the end are ignored.
        if(position < items.size()) {
            items.get(position).addList(logs);
            notifyItemChanged(position);
        }
    }

    /**
     * Parses the publish date as yyyy-MM-dd, reformats it as month and day, then adds the channel
     * name and the article count in parentheses, for example a count of 12 gives "(12)".
     */
    public final String formatTitle(TimeLineResult data) {
        DateFormatter formatter = new DateFormatter(data.getPubDate(), "yyyy-MM-dd");
        return formatter.format("M月d日 ") + channelName + " (" + data.getArtCount() + ")";
    }

    public TimeLineResult getResult(int position) {
        // Returns null for positions at or past the end.
        if(position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Replaces all groups and rebinds the whole list.
     */
    public void setItems(List<TimeLineResult> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setCallback(TimeLineCallback callback) {
        this.callback = callback;
    }

    public void setChannelCover(String channelCover) {
        this.channelCover = channelCover;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FontTextView date;
        public NoScrollListview logs;
        public BaseImageView appendBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.time_line_date);
            logs = itemView.findViewById(R.id.time_line_logs);
            appendBtn = itemView.findViewById(R.id.time_line_append_btn);
            // Added in the constructor so the spacing is applied once per holder and does not
            // stack on rebinds.
            logs.addItemDecoration(new SpaceItemDecoration(10));
        }
    }

    public interface TimeLineCallback {
        void onAppendClick(int position);
    }

}
