/*
 * Lists an anchor's recorded lives in a RecyclerView and hands taps back through
 * PreLiveActionListener. The three setters replace or extend the items, and each ends by
 * refreshing every row. setPlayingId marks the rows whose id equals the playing id. A row gets a
 * delete button only when the given user id is its anchor's. Taps on a row or on its delete button
 * go to the listener with the bound item or its id.
 */
package com.selveno.bdregionlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;

import java.util.ArrayList;
import java.util.List;

import date.DateFormatter;
import image.ImageLoader;

/**
 * An anchor's recorded lives: cover, title and when each was on air; the one playing is marked,
 * and the anchor looking at their own records can delete one.
 */
public class AnchorRecordAdapter extends RecyclerView.Adapter<AnchorRecordAdapter.Holder> {
    public final Context context;
    public final PreLiveActionListener listener;
    /**
     * The viewer's user id; null hides every delete button.
     */
    public final String userId;
    public final List<PreLiveItem> items = new ArrayList<>();
    /**
     * Id of the record now playing; null marks no row.
     */
    public String playingId;

    public AnchorRecordAdapter(Context context, PreLiveActionListener listener, String userId) {
        this.context = context;
        this.listener = listener;
        this.userId = userId;
    }

    /**
     * Same as replaceItems: the list is cleared before the new items go in.
     */
    public void setItems(List<PreLiveItem> list) {
        replaceItems(list);
    }

    public void replaceItems(List<PreLiveItem> list) {
        items.clear();
        appendItems(list);
    }

    /**
     * A null list adds nothing but still refreshes every row.
     */
    public void appendItems(List<PreLiveItem> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setPlayingId(String id) {
        playingId = id;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.pre_live_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PreLiveItem item = items.get(position);
        ImageLoader.load(context, item.getCover(), holder.cover);
        holder.title.setText(item.getTitle());
        holder.time.setText(new DateFormatter(item.getStartTime()).format("yyyy-MM-dd HH:mm"));
        // Rows with a null id are never marked, even when playingId is null too.
        holder.playing.setVisibility(item.getId() != null && item.getId().equals(playingId) ? View.VISIBLE : View.GONE);
        // A row is the viewer's own when its anchor's user id equals userId; a missing anchor or a
        // null userId counts as not own.
        boolean own = userId != null && item.getAnchor() != null && userId.equals(item.getAnchor().getUserId());
        holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // Set on every bind, even while the button is hidden, because a holder is reused for other
        // rows and must not keep an old id.
        holder.delete.setOnClickListener(v -> listener.onDelete(item.getId()));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView time;
        public final TextView playing;
        public final TextView delete;

        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            playing = itemView.findViewById(R.id.playing);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface PreLiveActionListener {
        void onDelete(String id);

        void onItemClick(PreLiveItem item);
    }
}
