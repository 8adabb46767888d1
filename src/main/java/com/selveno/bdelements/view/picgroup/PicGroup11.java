/*
 * Shows two CommonItem pictures side by side at the same height, and each opens its item's link on
 * click. PicGroupBase drives it: its constructor calls initViews to inflate pic_group_1_1 and find
 * both ImageViews. bindData or updateWidth then sets itemWidth and calls layoutViews, and bindData
 * finally passes the group's items to fillItems.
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

public class PicGroup11 extends PicGroupBase {

    public PicGroup11(Context context) {
        this(context, null);
    }

    public PicGroup11(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicGroup11(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PicGroup11(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * These are assigned in initViews, which runs from the base constructor before this class's
     * field initializers would run; the fields have none, so the views found there are kept.
     */
    public ImageView leftImage;
    public ImageView rightImage;

    @Override
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pic_group_1_1, this);
        leftImage = (ImageView) findViewById(R.id.pic_left);
        rightImage = (ImageView) findViewById(R.id.pic_right);
    }

    @Override
    public void layoutViews() {
        // Integer math truncates here: an itemWidth of 340 gives 340 * 7 / 17 = 140, and 341 also
        // gives 140.
        int height = itemWidth * 7 / 17;
        leftImage.getLayoutParams().height = height;
        rightImage.getLayoutParams().height = height;
    }

    @Override
    public void fillItems() {
        // With fewer than two items the whole group is hidden rather than leaving one image blank,
        // and any items after the second are ignored.
        if (items.size() < 2) {
            setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(0)).getPic(), leftImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        ImageLoader.loadRoundImage(context, ((CommonItem) items.get(1)).getPic(), rightImage, com.selveno.bdviews.R.drawable.pic_loading_r3, gapSize);
        bindLink(leftImage, ((CommonItem) items.get(0)).getLink());
        bindLink(rightImage, ((CommonItem) items.get(1)).getLink());
    }

    /**
     * updateWidth uses this 12 dp as the centre gap when it splits the width into two columns.
     */
    @Override
    public int getMiddleSpace() {
        return 12;
    }
}
