package com.selveno.bdarticles.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;

/**
 * A short video in the two-column list: cover, title, source, the original tag and the like icon.
 */
public class ShortVideoViewHolder extends RecyclerView.ViewHolder {
    /** The view type of these rows: their layout. */
    public static final int VIEW_TYPE = R.layout.short_video_item;

    public final ImageView cover;
    public final TextView title;
    public final TextView source;
    public final View originalTag;
    public final ImageView likeIcon;

    public ShortVideoViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        title = itemView.findViewById(R.id.title);
        source = itemView.findViewById(R.id.source);
        originalTag = itemView.findViewById(R.id.original_tag);
        likeIcon = itemView.findViewById(R.id.like_icon);
    }
}
