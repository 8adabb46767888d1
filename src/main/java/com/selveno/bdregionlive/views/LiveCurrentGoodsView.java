/*
 * Shows a single goods with the same row layout as the bag's list, plus its picture. setData fills
 * the name, price and picture, and it can be called again for the next goods.
 */
package com.selveno.bdregionlive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdregionlive.R;
import com.selveno.bdshop.entity.Goods;

import image.ImageLoader;

/**
 * The goods an anchor is explaining, shown over the room: its picture, name and price.
 */
public class LiveCurrentGoodsView extends LinearLayout {

    public LiveCurrentGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_goods_item, this, true);
    }

    /**
     * Looks each view up on every call instead of keeping them in fields.
     */
    public void setData(Goods goods) {
        ((TextView) findViewById(R.id.goods_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.goods_price)).setText(goods.getPrice());
        ImageLoader.load(getContext(), goods.getPic(), findViewById(R.id.goods_pic));
    }
}
