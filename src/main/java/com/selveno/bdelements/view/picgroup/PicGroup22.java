/*
 * Shows four CommonItem pictures in a two-by-two grid at one shared height, and each opens its
 * item's link on click. The PicGroupBase constructor calls initViews to inflate pic_group_2_2 and
 * find the four ImageViews. bindData or updateWidth then computes itemWidth and calls layoutViews.
 * bindData hands the item list to fillItems, which fills the grid row by row.
 */
package com.selveno.bdelements.view.picgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selveno.bdelements.R;
import com.selveno.bdelements.entity.CommonItem;

import image.ImageLoader;

public class PicGroup22 extends PicGroupBase {

    public PicGroup22(Context context) {
        this(context, null);
    }

    public PicGroup22(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicGroup22(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PicGroup22(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * No field initializers are used, so the views that initViews finds during the super
     * constructor are kept. The lookup order in initViews differs from the declaration order here,
     * and that difference has no effect.
     */
    public ImageView topLeftImage, topRightImage, bottomLeftImage, bottomRightImage;

    @Override
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pic_group_2_2, this);
        topLeftImage = (ImageView) findViewById(R.id.pic_top_left);
        bottomLeftImage = (ImageView) findViewById(R.id.pic_bottom_left);
        topRightImage = (ImageView) findViewById(R.id.pic_top_right);
        bottomRightImage = (ImageView) findViewById(R.id.pic_bottom_right);
    }

    @Override
    public void layoutViews() {
        // Every cell gets 200/342 of itemWidth. An itemWidth of 342 gives 200, and 500 gives 500 *
        // 200 / 342 = 292 after truncation.
        int imgHeight = itemWidth * 200 / 342;
        topLeftImage.getLayoutParams().height = imgHeight;
        topRightImage.getLayoutParams().height = imgHeight;
        bottomLeftImage.getLayoutParams().height = imgHeight;
        bottomRightImage.getLayoutParams().height = imgHeight;
    }

    @Override
    public void fillItems() {
        // With fewer than four items the whole grid is hidden rather than shown partly filled.
        if (items.size() < 4) {
            setVisibility(View.GONE);
            return;
        }
        // Items fill the grid row by row: 0 top left, 1 top right, 2 bottom left, 3 bottom right.
        // All images load before any clicks are bound, and gapSize from the base class is the last
        // loader argument.
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(0)).getPic(), topLeftImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(1)).getPic(), topRightImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(2)).getPic(), bottomLeftImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(3)).getPic(), bottomRightImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        bindLink(topLeftImage, ((CommonItem) items.get(0)).getLink());
        bindLink(topRightImage, ((CommonItem) items.get(1)).getLink());
        bindLink(bottomLeftImage, ((CommonItem) items.get(2)).getLink());
        bindLink(bottomRightImage, ((CommonItem) items.get(3)).getLink());
    }

    /**
     * updateWidth subtracts twice horizontalSpace plus this many dp from the width before halving
     * it.
     */
    @Override
    public int getMiddleSpace() {
        return 9;
    }
}
