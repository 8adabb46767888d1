/*
 * Shows an album's comments under a titled back bar. start packs id, divcol and title as extras;
 * initData reads them back, sets the title, makes back finish the screen, and fills the container
 * with a CommentView built from id and divcol.
 */
package com.selveno.bdarticles.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.view.CommentView;
import com.selveno.bdbase.activity.BaseActivity;

/**
 * The comments of an album (type 6 article) as a screen of their own: "id", "divcol" and "title".
 */
public class ArticleRemarkListActivity extends BaseActivity {

    public CommentView commentView;

    public static void start(Context context, String id, String divcol, String title) {
        Intent intent = new Intent(context, ArticleRemarkListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("divcol", divcol);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_article_remark_list);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The comment list is created in code from the id and divcol extras, then added so that it
        // fills the container frame in both directions.
        commentView = new CommentView(this, getIntent().getStringExtra("id"), getIntent().getStringExtra("divcol"));
        ((FrameLayout) findViewById(R.id.container)).addView(commentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
