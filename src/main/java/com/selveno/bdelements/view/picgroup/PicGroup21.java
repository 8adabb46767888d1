/*
 * Shows three CommonItem pictures: two stacked half-height images on the left and one tall image
 * on the right, and each opens its item's link on click. The PicGroupBase constructor calls
 * initViews to inflate pic_group_2_1. bindData or updateWidth then sets itemWidth and calls
 * layoutViews. bindData passes the items to fillItems, which puts items 0 and 1 in the left column
 * and item 2 on the right.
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

import screen.ScreenUtils;

public class PicGroup21 extends PicGroupBase {

    public PicGroup21(Context context) {
        this(context, null);
    }

    public PicGroup21(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicGroup21(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PicGroup21(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * These are left without initializers, so the values that initViews sets inside the base
     * constructor survive construction.
     */
    public ImageView topLeftImage, bottomLeftImage, rightImage;

    @Override
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pic_group_2_1, this);
        topLeftImage = (ImageView) findViewById(R.id.pic_top_left);
        bottomLeftImage = (ImageView) findViewById(R.id.pic_bottom_left);
        rightImage = (ImageView) findViewById(R.id.pic_right);
    }

    @Override
    public void layoutViews() {
        // The tall right image is 250/342 of itemWidth: an itemWidth of 171 gives 171 * 250 / 342
        // = 125.
        int imgHeight = itemWidth * 250 / 342;
        // The two left images split the tall height minus a 9 dp gap. If 9 dp is 27 px, (125 - 27)
        // / 2 = 49, and 49 + 27 + 49 = 125 lines up with the right image.
        int halfImgHeight = (imgHeight - ScreenUtils.dp2px(context, 9.0F)) / 2;
        topLeftImage.getLayoutParams().height = halfImgHeight;
        bottomLeftImage.getLayoutParams().height = halfImgHeight;
        rightImage.getLayoutParams().height = imgHeight;
    }

    @Override
    public void fillItems() {
        // Three items are required. With fewer, the view is hidden; with more, only the first
        // three are used.
        if (items.size() < 3) {
            setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(0)).getPic(), topLeftImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(1)).getPic(), bottomLeftImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(2)).getPic(), rightImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        bindLink(topLeftImage, ((CommonItem) items.get(0)).getLink());
        bindLink(bottomLeftImage, ((CommonItem) items.get(1)).getLink());
        bindLink(rightImage, ((CommonItem) items.get(2)).getLink());
    }

    @Override
    public int getMiddleSpace() {
        return 9;
    }
}
