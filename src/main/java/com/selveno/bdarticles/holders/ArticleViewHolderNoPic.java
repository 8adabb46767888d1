package com.selveno.bdarticles.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;

/**
 * A row of title and source line only; the rows with covers add them to it.
 */
public class ArticleViewHolderNoPic extends RecyclerView.ViewHolder {
    public static final int LAYOUT = R.layout.article_no_pic;

    public TextView titleView;
    public TextView originalView;
    public TextView sourceView;
    public TextView timeView;
    public TextView readCountView;
    /**
     * Whether the row sits in a dark list.
     */
    public final boolean dark;

    public ArticleViewHolderNoPic(View itemView, boolean dark) {
        super(itemView);
        this.dark = dark;
        titleView = itemView.findViewById(R.id.title);
        originalView = itemView.findViewById(R.id.origin);
        sourceView = itemView.findViewById(R.id.source);
        timeView = itemView.findViewById(R.id.time);
        readCountView = itemView.findViewById(R.id.readnum);
    }
}
