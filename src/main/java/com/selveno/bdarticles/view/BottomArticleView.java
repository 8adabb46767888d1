/*
 * Inflates view_bottom_article into this layout and sets up its RecyclerView as a vertical list
 * with divider lines. All four constructors funnel into the last one, so initView runs exactly
 * once per instance. No adapter is set here, so callers must attach one through articleList.
 */
package com.selveno.bdarticles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdviews.adapter.decoration.DividerLine;

public class BottomArticleView extends LinearLayout {
    /**
     * Public so that callers can attach an adapter and its data.
     */
    public RecyclerView articleList;

    public BottomArticleView(Context context) {
        this(context, null);
    }

    public BottomArticleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomArticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument LinearLayout constructor requires API level 21 or higher.
     */
    public BottomArticleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_bottom_article, this);
        articleList = (RecyclerView) findViewById(R.id.bottom_art_list);
        articleList.addItemDecoration(new DividerLine(context, 12, 12, 0.5f, R.color.articleText));
        articleList.setLayoutManager(new LinearLayoutManager(context));
    }
}
