/*
 * Full-screen guide pager shown on the first run. initView binds the pager and reads the screen
 * ratio. initListener uses that ratio to pick one of four picture arrays and builds an adapter
 * that makes one image page per picture. The guide is left through enterMainOrLogin, either by
 * tapping the last picture or by dragging again while already on it. That method opens
 * MainActivity only once the privacy agreement is accepted.
 */
package com.news.yingtianxia.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdviews.image.BaseImageView;
import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;

import statusbar.StatusBarUtil;

import util.PrivacyUtil;

import util.DensityUtil;

public class InitActivity extends BaseActivity {

    public ViewPager pager;
    public double aspectRatio;
    public TypedArray pictures;

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Pick the guide pictures that fit the screen's aspect ratio
        if (this.aspectRatio > 2.1d) {
            this.pictures = getResources().obtainTypedArray(R.array.s828_1792_pics);
        } else if (this.aspectRatio > 2.0d) {
            this.pictures = getResources().obtainTypedArray(R.array.s750_1624_pics);
        } else if (this.aspectRatio > 1.7d) {
            this.pictures = getResources().obtainTypedArray(R.array.s640_1136_pics);
        } else {
            this.pictures = getResources().obtainTypedArray(R.array.s640_960_pics);
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup viewGroup, int position, Object page) {
                viewGroup.removeView((View) page);
            }

            @Override
            public int getCount() {
                // The count follows the chosen array, so the last-page checks in this file all use
                // length() - 1.
                return InitActivity.this.pictures.length();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup viewGroup, int position) {
                BaseImageView baseImageView = new BaseImageView(InitActivity.this);
                baseImageView.setImageDrawable(InitActivity.this.pictures.getDrawable(position));
                baseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                baseImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Only the final page is tappable; earlier pages are left by swiping.
                if (position == InitActivity.this.pictures.length() - 1) {
                    baseImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InitActivity.this.enterMainOrLogin();
                        }
                    });
                }
                viewGroup.addView(baseImageView);
                return baseImageView;
            }
        };
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Set while a drag that began on the last page goes on; a drag that arrives there is not one.
            boolean dragOnLastPage = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging on the last page leaves the guide
                if (position == InitActivity.this.pictures.length() - 1 && this.dragOnLastPage) {
                    this.dragOnLastPage = false;
                    InitActivity.this.enterMainOrLogin();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than a drag that starts on the last page resets the flag. For
                // example, settling after a swipe from the previous page onto the last page leaves
                // it false.
                this.dragOnLastPage = state == ViewPager.SCROLL_STATE_DRAGGING && InitActivity.this.pager.getCurrentItem() == InitActivity.this.pictures.length() - 1;
            }
        });
        this.pager.setAdapter(pagerAdapter);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_init);
        StatusBarUtil.setFullScreenWindowLayout(getWindow());
        this.pager = (ViewPager) findViewById(R.id.view_pager);
        // initListener picks the pictures from this ratio, so it must be set before that runs.
        this.aspectRatio = DensityUtil.getScreenRatio(this);
        setNewMain(true);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.pager.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Outside portrait the pager takes half the screen width, for example 540 px on a screen
        // 1080 px wide.
        this.pager.getLayoutParams().width = DensityUtil.getScreenWidth(this) / 2;
    }

    public final void enterMainOrLogin() {
        // Without agreement the user stays on the guide and is shown the agreement instead.
        if (PrivacyUtil.isAgreed(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            showAgreement();
        }
    }
}
