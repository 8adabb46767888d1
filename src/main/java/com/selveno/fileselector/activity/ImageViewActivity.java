/*
 * Receives the chosen files as a Parcelable list extra. It shows each file on a ViewPager page
 * built on demand and keeps a "current/total" counter in step with the page shown. initView finds
 * the views and initData fills them, so initData relies on initView having run first. Back
 * finishes without setting a result, which leaves the default RESULT_CANCELED. Confirm sets
 * RESULT_OK without a data intent.
 */
package com.selveno.fileselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.fileselector.R;
import com.selveno.fileselector.entity.LocalFile;

import java.util.ArrayList;

import image.ImageLoader;

/**
 * Pages through the pictures picked so far. Confirm ends with RESULT_OK, which the picker takes as
 * its own confirm.
 */
public class ImageViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String IMAGES = "images";

    public ImageView backButton;
    public TextView confirmButton;
    public TextView countText;
    public ViewPager pager;
    public ArrayList<LocalFile> images;

    /**
     * Items must be LocalFile, because initData reads them back as LocalFile and each page calls
     * getUri on its item. The result returns to the calling activity under
     * ImageSelectActivity.IMAGE_VIEW_REQUEST_CODE.
     */
    public static void start(Activity activity, ArrayList selectedImages) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putParcelableArrayListExtra(IMAGES, selectedImages);
        activity.startActivityForResult(intent, ImageSelectActivity.IMAGE_VIEW_REQUEST_CODE);
    }

    @Override
    public void initView() {
        setContentView(R.layout.acitvity_fileselector_image_view);
        backButton = findViewById(R.id.image_view_back);
        confirmButton = findViewById(R.id.image_view_confirm);
        countText = findViewById(R.id.image_view_count);
        pager = findViewById(R.id.image_view_pager);
    }

    @Override
    public void initData() {
        images = getIntent().getParcelableArrayListExtra(IMAGES);
        // A missing extra becomes an empty list, so the pager shows no pages and the counter reads
        // 0/0.
        if (images == null) {
            images = new ArrayList<>();
        }
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a fresh ImageView, which destroyItem removes once the pager drops
                // that page, so views are not reused between positions.
                ImageView image = new ImageView(ImageViewActivity.this);
                ImageLoader.load(ImageViewActivity.this, images.get(position).getUri().toString(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected does not fire for the page shown first, so the counter is set once for
        // position 0 here.
        showCount(0);
    }

    public final void showCount(int position) {
        // Positions are zero-based: with 3 images, position 1 shows 2/3. An empty list shows 0/0
        // rather than 1/0.
        countText.setText((images.isEmpty() ? 0 : position + 1) + "/" + images.size());
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
