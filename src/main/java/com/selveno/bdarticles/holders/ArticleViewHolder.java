package com.selveno.bdarticles.holders;

import android.view.View;
import android.widget.ImageView;

import com.selveno.bdarticles.R;

/**
 * A row with one cover: small beside the title, wide or large below it. The layout ids are the
 * view types of the article lists.
 */
public class ArticleViewHolder extends ArticleViewHolderNoPic {
    public static final int LAYOUT_SMALL_PIC = R.layout.article_small_pic;
    public static final int LAYOUT_WIDE_PIC = R.layout.article_long_pic;
    public static final int LAYOUT_LARGE_PIC = R.layout.article_video;

    public ImageView coverView;

    public ArticleViewHolder(View itemView, boolean dark) {
        super(itemView, dark);
        coverView = itemView.findViewById(R.id.cover);
    }
}
