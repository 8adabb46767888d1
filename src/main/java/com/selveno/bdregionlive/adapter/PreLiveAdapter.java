/*
 * Keeps coming lives in its own list, filled by setData or addData. Each row is bound through
 * PreLiveSearchAdapter's PreLiveHolder, so both lists draw a row alike. What it adds is the cover
 * height, worked out again on each bind from the screen width.
 */
package com.selveno.bdregionlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.adapter.PreLiveSearchAdapter.PreLiveHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The coming lives of the official live page, in two columns: cover (16:9 of a column of the
 * screen's width), title and when each starts.
 */
public class PreLiveAdapter extends RecyclerView.Adapter<PreLiveHolder> {
    public final Context context;
    public final List<PreLiveItem> items = new ArrayList<>();
    /**
     * Width of the screen in pixels; changing it through setScreenWidth refreshes every row's
     * cover height.
     */
    public int screenWidth;

    public PreLiveAdapter(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;
    }

    public void setData(List<PreLiveItem> list) {
        items.clear();
        addData(list);
    }

    /**
     * The list must not be null, since addAll is called on it directly.
     */
    public void addData(List<PreLiveItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    @Override
    public PreLiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreLiveHolder(LayoutInflater.from(context).inflate(R.layout.pre_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PreLiveHolder holder, int position) {
        // Integer steps: half the width for one column, times 9, divided by 16. A width of 1080
        // gives 540, then 4860, then 303.
        holder.cover.getLayoutParams().height = screenWidth / 2 * 9 / 16;
        holder.bind(context, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
