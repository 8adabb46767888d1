/*
 * Builds a titled article list for one channel. The constructor inflates a layout and sets a
 * layout manager through two overridable methods. setData then sets the title and asks an
 * ArticleLoader for page 1, and the loaded list replaces the adapter's articles.
 */
package com.selveno.bdlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.DBCArticleAdapter;
import com.selveno.bdlive.entity.ArtListParam;
import com.selveno.bdlive.entity.ChannelItem;

import java.util.List;

import d4.ArticleLoader;

/**
 * One channel of a themed page in its stacked view: its title over its first articles as a list.
 */
public class DBCListArticleView extends LinearLayout {
    public TextView titleView;
    public RecyclerView articleList;
    public DBCArticleAdapter adapter;

    public DBCListArticleView(Context context) {
        this(context, null);
    }

    public DBCListArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // layout() and layoutManager() run inside this constructor, so an override must not read
        // fields of its own subclass, which are not yet set.
        inflate(context, layout(), this);
        // Any layout that layout() returns must hold views with the ids title and article_list, or
        // later calls on these fields fail on null.
        titleView = findViewById(R.id.title);
        articleList = findViewById(R.id.article_list);
        adapter = new DBCArticleAdapter(context);
        articleList.setLayoutManager(layoutManager(context));
        articleList.setAdapter(adapter);
    }

    public int layout() {
        return R.layout.view_dbc_list_article;
    }

    public RecyclerView.LayoutManager layoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Shows the channel's title and loads its first count articles.
     */
    public void setData(ChannelItem channel) {
        titleView.setText(channel.getTitle());
        ArtListParam param = new ArtListParam();
        param.setChannelid(channel.getId());
        param.setPage(1);
        // A count of 0 or less still asks for one article, while a count of 6 asks for 6.
        param.setSize(Math.max(channel.getCount(), 1));
        new ArticleLoader(getContext(), new ArticleLoader.Callback() {
            @Override
            public void onLoaded(List list, int channelId, int page) {
                adapter.setArticles(list);
            }

            // A failed load leaves whatever the adapter already shows.
            @Override
            public void error(int code, String msg) {
            }

            @Override
            public void finish() {
            }
        }).load(param);
    }
}
