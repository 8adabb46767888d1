package com.selveno.bdregionlive.adapter;

import android.content.Context;

import com.selveno.bdviews.list.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A loading list's adapter over the items of its pages: the first page replaces them, the next
 * ones are added after them.
 */
public abstract class ItemListAdapter<T> extends LoadingRecyclerView.LoadingAdapter {
    public final Context context;
    public final List<T> items = new ArrayList<>();

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return items.size();
    }
}
