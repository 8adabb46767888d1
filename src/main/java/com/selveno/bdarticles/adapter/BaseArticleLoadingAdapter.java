package com.selveno.bdarticles.adapter;

import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.List;

/**
 * A paged list of contents: its data is replaced on a refresh and appended to on load-more, and its
 * items are resized when the screen folds or unfolds. Data view types are the items' layout ids.
 */
public abstract class BaseArticleLoadingAdapter<T> extends LoadingRecyclerView.LoadingAdapter {

    public abstract void setData(List<T> list);

    public abstract void appendData(List<T> list);

    public abstract List<T> getData();

    /** width: the width the list now has. */
    public abstract void updateItemSize(int width);

    @Override
    public int getLayoutId(int viewType) {
        return viewType;
    }
}
