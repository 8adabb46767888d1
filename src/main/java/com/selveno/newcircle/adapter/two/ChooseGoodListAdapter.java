/*
 * Lists Goods with image, name, discounted price, sold count and a 1-based rank badge, and reports
 * the item whose buy button is tapped. onBindViewHolder routes each buy tap to onBuyClick, which
 * forwards the Goods to the GoodSelectListener if one is set.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.bean.Goods;

import java.util.List;

public class ChooseGoodListAdapter extends RecyclerView.Adapter<ChooseGoodListAdapter.ViewHolder> {
    public final Context context;
    public GoodSelectListener listener;
    /**
     * Raw list cast to Goods per row; null means zero rows.
     */
    public List goods;

    public ChooseGoodListAdapter(Context context, List goods) {
        this.goods = goods;
        this.context = context;
    }

    /**
     * Forwards the tapped Goods as it is; with no listener set the tap is ignored.
     */
    public final void onBuyClick(Goods good, View view) {
        if (listener != null) {
            listener.onGoodSelected(good);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Goods good = (Goods) goods.get(position);
        holder.titleText.setText(good.getName());
        ImageLoader.loadWithPlaceholder(context, good.getImage(), holder.imageView, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
        holder.priceText.setText(good.getDiscountPrice());
        // Prefixes the sold count with the label "Sold".
        holder.numberText.setText("已售" + good.getSoldInventory());
        // Shows a 1-based rank. Java evaluates left to right, so position 0 gives 0 + 1 = 1 and then
        // "1". The "" also keeps setText from reading the number as a resource id.
        holder.cornerText.setText(position + 1 + "");
        // Set again on every bind because holders are recycled; the lambda captures this row's
        // Goods.
        holder.buyButton.setOnClickListener(view -> onBuyClick(good, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_good, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView can be set up before the goods load.
        if (goods == null) {
            return 0;
        }
        return goods.size();
    }

    public void setOnItemClickListener(GoodSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the Goods object taken from the list.
     */
    public interface GoodSelectListener {
        void onGoodSelected(Goods goods);
    }

    /**
     * Caches the six row views from item_choose_good, including the rank badge filled in
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView priceText;
        public TextView numberText;
        public TextView buyButton;
        public BaseImageView imageView;
        public TextView cornerText;

        public ViewHolder(@NonNull View item) {
            super(item);
            titleText = item.findViewById(R.id.tv_title);
            priceText = item.findViewById(R.id.tv_price);
            numberText = item.findViewById(R.id.tv_number);
            buyButton = item.findViewById(R.id.tv_buy);
            imageView = item.findViewById(R.id.iv_cover);
            cornerText = item.findViewById(R.id.tv_corner);
        }
    }
}
