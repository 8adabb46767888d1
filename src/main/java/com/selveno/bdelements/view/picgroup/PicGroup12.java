/*
 * Shows three CommonItem pictures: one tall image on the left and two stacked half-height images
 * on the right, and each opens its item's link on click. The PicGroupBase constructor calls
 * initViews to inflate pic_group_1_2. bindData or updateWidth then sets itemWidth and calls
 * layoutViews. bindData loads items in list order: left, then top right, then bottom right.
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

public class PicGroup12 extends PicGroupBase {

    public PicGroup12(Context context) {
        this(context, null);
    }

    public PicGroup12(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicGroup12(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PicGroup12(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * These have no initializers, so the views that initViews assigns during the base constructor
     * are not overwritten afterwards.
     */
    public ImageView leftImage, topRightImage, bottomRightImage;

    @Override
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pic_group_1_2, this);
        leftImage = (ImageView) findViewById(R.id.pic_left);
        topRightImage = (ImageView) findViewById(R.id.pic_top_right);
        bottomRightImage = (ImageView) findViewById(R.id.pic_bottom_right);
    }

    @Override
    public void layoutViews() {
        // The left image is 250/342 of itemWidth, so an itemWidth of 342 gives a height of 250.
        int imgHeight = itemWidth * 250 / 342;
        // Each right image gets half of what remains after a 9 dp gap. If 9 dp converts to 18 px,
        // (250 - 18) / 2 = 116, and when the remainder is odd one pixel is lost to truncation.
        int halfImgHeight = (imgHeight - ScreenUtils.dp2px(context, 9.0F)) / 2;
        leftImage.getLayoutParams().height = imgHeight;
        topRightImage.getLayoutParams().height = halfImgHeight;
        bottomRightImage.getLayoutParams().height = halfImgHeight;
    }

    @Override
    public void fillItems() {
        // At least three items are needed; with fewer, the group is hidden and nothing is loaded
        // or bound.
        if (items.size() < 3) {
            setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(0)).getPic(), leftImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(1)).getPic(), topRightImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(2)).getPic(), bottomRightImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        bindLink(leftImage, ((CommonItem) items.get(0)).getLink());
        bindLink(topRightImage, ((CommonItem) items.get(1)).getLink());
        bindLink(bottomRightImage, ((CommonItem) items.get(2)).getLink());
    }

    @Override
    public int getMiddleSpace() {
        return 9;
    }
}
