/*
 * Wraps an ArticleAdapter as a paging list, forwarding counting, view types, holder creation,
 * binding and data changes to it. Each change is followed by notifyDataSetChanged on this adapter,
 * because this adapter is the one whose rows are shown.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.List;

import event.ReadNumEvent;
import t1.PlayingAudio;

/**
 * ArticleAdapter's rows in a paging list: the same four layouts, with the list's footer after
 * them.
 */
public class ArticleLoadingAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final ArticleAdapter rows;

    public ArticleLoadingAdapter(List articles, Activity activity) {
        rows = new ArticleAdapter(articles, activity);
    }

    /**
     * showTime and showReadCount are handed straight to ArticleAdapter.
     */
    public ArticleLoadingAdapter(List articles, Activity activity, boolean showTime, boolean showReadCount) {
        rows = new ArticleAdapter(articles, activity, showTime, showReadCount);
    }

    @Override
    public int getDataCount() {
        return rows.getItemCount();
    }

    @Override
    public int getDataViewType(int position) {
        return rows.getItemViewType(position);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The view type of a row is its layout.
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view, int viewType) {
        // Holders come from ArticleAdapter's static factory, chosen by the row's layout type.
        return ArticleAdapter.createHolder(view, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
    }

    public void setData(List articles) {
        rows.setData(articles);
        notifyDataSetChanged();
    }

    public void addData(List articles) {
        rows.addData(articles);
        notifyDataSetChanged();
    }

    public List<Article> getData() {
        return rows.getData();
    }

    public void setPageName(String pageName) {
        rows.setPageName(pageName);
    }

    public void setScreenWidth(int width) {
        rows.setItemWidth(width);
        notifyDataSetChanged();
    }

    /**
     * Marks the audio article playing now (an info of type 0).
     */
    public void updatePlaying(PlayingAudio info) {
        // Any other info clears the mark; for example, null or an info of type 1 leaves no row
        // marked.
        rows.playingId = info != null && info.getType() == 0 ? info.getId() : null;
        notifyDataSetChanged();
    }

    public void updateReadCount(ReadNumEvent event) {
        // ArticleAdapter does the counting; this method only redraws.
        rows.incrementReadedNum(event);
        notifyDataSetChanged();
    }
}
