/*
 * Keeps a list of Goods and binds each one to a row inflated from one layout: the picture is
 * loaded, and the name, the price and a formatted sold count are filled in. The row's pick button
 * calls the listener given at construction with that row's item. setData replaces the list,
 * addData appends to it, and both redraw every row.
 */
package com.selveno.bdshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdshop.R;
import com.selveno.bdshop.entity.Goods;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * A shop's goods, one row each (picture, name, price, sold count); the row's pick button hands the
 * item to the listener.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    public final Context context;
    public final OnGoodsSelectListener listener;
    /**
     * The list belongs to the adapter and is public; changes made to it directly show only after a
     * notify call.
     */
    public final List<Goods> items = new ArrayList<>();

    public GoodsListAdapter(Context context, OnGoodsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Goods> list) {
        items.clear();
        // Clears first, then reuses addData, so a replacement also ends in a single full refresh.
        addData(list);
    }

    public void addData(List<Goods> list) {
        // ArrayList.addAll throws NullPointerException on a null list, so callers pass an empty
        // list when there is nothing to add.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        Goods goods = items.get(position);
        ImageLoader.load(context, goods.getPic(), holder.cover);
        holder.title.setText(goods.getName());
        // The price is a string and is shown exactly as given, with no number formatting.
        holder.price.setText(goods.getPrice());
        // The sold count is the format argument of goods_sale_count; for example, a sale of 25 is
        // placed into that string as 25.
        holder.saleCount.setText(context.getString(R.string.goods_sale_count, goods.getSale()));
        // A new listener is set on every bind and captures that position's item, so a recycled row
        // never picks the goods it showed before.
        holder.select.setOnClickListener(v -> listener.onGoodsSelected(goods));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnGoodsSelectListener {
        void onGoodsSelected(Goods goods);
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView title;
        public final TextView price;
        public final TextView saleCount;
        public final View select;

        /**
         * Views are looked up once, when the row is created, and are reused on every bind.
         */
        public GoodsHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            saleCount = itemView.findViewById(R.id.sale_count);
            select = itemView.findViewById(R.id.goods_select);
        }
    }
}
