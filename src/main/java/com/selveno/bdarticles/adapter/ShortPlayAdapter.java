/*
 * Shows short plays in a grid of RecyclerView cells, each a cover three to four (width to height)
 * and a title, and starts the player on a tap. The list is owned here: setData replaces it and
 * redraws everything, while appendData adds to the end and announces just the new range. Each
 * cell's click calls the static open, which other code can also use to play one article.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.activity.ShortPlayPlayerActivity;
import com.selveno.bdbase.entity.Article;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * The short plays, three to a row: a tall cover and the title. A tap plays the series from its
 * first episode.
 */
public class ShortPlayAdapter extends RecyclerView.Adapter<ShortPlayAdapter.ViewHolder> {
    public final Activity activity;
    /**
     * A third of the screen width, rounded down by integer division: for example 1080 gives 360
     * and 1081 also gives 360.
     */
    public final int itemWidth;
    public final ArrayList<Article> items = new ArrayList<>();

    public ShortPlayAdapter(Activity activity, int screenWidth) {
        this.activity = activity;
        itemWidth = screenWidth / 3;
    }

    /**
     * Clears and refills the same list, so callers can pass a list they keep changing; the full
     * refresh redraws every cell.
     */
    public void setData(List<Article> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The start position is read before adding, so the inserted range is exact: with 6 items,
     * appending 3 announces positions 6 to 8.
     */
    public void appendData(List<Article> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Opens the player at the series' episode: the player goes on to the episodes after it in the
     * series' channel.
     */
    public static void open(Context context, Article article) {
        // The player gets a one-item list and position 0, so it starts at this article; a null
        // channel id is sent as -1.
        ArrayList<Article> data = new ArrayList<>();
        data.add(article);
        Intent intent = new Intent(context, ShortPlayPlayerActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("channelid", article.getChannelId() == null ? -1 : article.getChannelId());
        intent.putExtra("position", 0);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_short_play_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Article article = items.get(position);
        // Only the height is set, to a third more than the item width: 360 gives 480.
        holder.cover.getLayoutParams().height = itemWidth * 4 / 3;
        holder.title.setText(article.getTitle());
        ImageLoader.load(activity, article.getFirstCover(), holder.cover);
        // The lambda holds the article bound now; a recycled cell gets a new listener on its next
        // bind.
        holder.itemView.setOnClickListener(v -> open(activity, article));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }
}
