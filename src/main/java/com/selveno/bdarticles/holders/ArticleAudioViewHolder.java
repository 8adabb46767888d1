/*
 * Holds the views of one audio article row, the cover, title, origin, source and length, found
 * once when the holder is built so that binding does not look them up again. The dark flag is
 * fixed for the holder's life and tells the binding code which look the row needs.
 */
package com.selveno.bdarticles.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;

/**
 * A row of an audio article: cover, title, source and length; the row playing now is selected.
 */
public class ArticleAudioViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row's layout resource, also used as its view type.
     */
    public static final int LAYOUT = R.layout.article_audio;

    public TextView titleView;
    public TextView originalView;
    public TextView sourceView;
    public TextView durationView;
    public ImageView coverView;
    public final boolean dark;

    public ArticleAudioViewHolder(View itemView, boolean dark) {
        super(itemView);
        this.dark = dark;
        titleView = itemView.findViewById(R.id.title);
        originalView = itemView.findViewById(R.id.origin);
        sourceView = itemView.findViewById(R.id.source);
        durationView = itemView.findViewById(R.id.time_long);
        coverView = itemView.findViewById(R.id.cover);
    }
}
