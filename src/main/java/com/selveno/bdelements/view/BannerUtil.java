/*
 * Shows a looping image carousel with a title line and a row of indicator points. It is built on a
 * ViewPager whose adapter reports Integer.MAX_VALUE pages and maps each page to a banner by
 * modulo. setBanners stores the list and calls setupViews, which rebuilds the points, attaches the
 * adapter and listener, and jumps to a middle page that maps to banner 0. onPageSelected then
 * moves the highlighted point and the title as pages change. Auto-scroll runs on the shared
 * handler and advances one page every 3000 ms while autoScrolling is set; a touch pauses it and
 * lifting the finger restarts it.
 */
package com.selveno.bdelements.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.entity.Banner;
import com.selveno.bdelements.R;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.bdviews.text.FontTextView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import app.events.Router;

import screen.ScreenUtils;

public class BannerUtil extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Point sizes are in dp and are converted to pixels on each use; because they are static, a
     * change applies to every instance built afterwards.
     */
    public static float pointWidth = 10f;
    public static float pointHeight = 2f;
    public static float selectedPointWidth =20f;
    public final Context context;
    public ViewPager viewPager;
    public LinearLayout pointContainer;
    public FontTextView titleView;
    public List<BaseImageView> imageViews;
    public List<Banner> banners;
    public ImagePagerAdapter adapter;
    /**
     * Banner index (0 to size-1) of the point that is highlighted, so onPageSelected can reset the
     * previous point.
     */
    public int currentPosition;
    public View bottomShadow;
    /**
     * Runs autoScrollTask; stopAutoScroll clears every callback and message on it.
     */
    public final BannerHandler handler = new BannerHandler();
    public int cornerRadius = 6;
    /**
     * Keeps autoScrollTask from being posted twice, and tells a pending run whether to keep going.
     */
    public boolean autoScrolling = false;

    public BannerUtil(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BannerUtil(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BannerUtil(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setBanners(@NonNull List<Banner> newBanners) {

        // An empty list hides the view and keeps any earlier banners and adapter.
        if (newBanners.size() == 0) {
            setVisibility(GONE);
            return;
        }
        banners = newBanners;
        adapter = new ImagePagerAdapter();
        setupViews();
    }

    public final void setupViews() {
        // Can also be called directly, so it checks the list itself.
        if (banners == null || banners.size() == 0) {
            setVisibility(GONE);
            return;
        }
        imageViews = new ArrayList<>();
        // Points from an earlier list are dropped so the row has one point per banner.
        pointContainer.removeAllViews();
        currentPosition = 0;
        int bannersSize = banners.size();
        for (int i = 0; i < bannersSize; i++) {
            Banner banner = banners.get(i);
            CornerImageView imageView = new CornerImageView(getContext());
            imageView.setCornerRadius(cornerRadius);
            ImageLoader.loadWithPlaceholder(context, banner.getPic(), imageView, R.mipmap.pic_loading, R.mipmap.pic_loading);
            imageViews.add(imageView);
            BaseImageView point = new BaseImageView(getContext());
            point.setBackgroundResource(R.drawable.selector_banner_point);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, pointWidth), ScreenUtils.dp2px(context, pointHeight));
            // Every point after the first gets a left margin of half a point width and starts
            // disabled, so only point 0 is enabled, which the selector shows as selected.
            if (i != 0) {
                // 不是第一位,设置左边距，同时默认添加的时候就是选中状态所以将其他设置为false
                params.leftMargin = ScreenUtils.dp2px(getContext(), pointWidth / 2);
                point.setEnabled(false);
            }
            point.setLayoutParams(params);
            pointContainer.addView(point);

        }
        viewPager.setAdapter(adapter);
        // Removing the listener first keeps a repeated setupViews call from registering it twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Picks a page near the middle of the huge range whose index modulo the banner count is 0,
        // so the pager starts on the first banner with room to swipe either way. With 4 banners,
        // 1073741823 % 4 = 3 gives index = 1073741820, and 1073741820 % 4 = 0.
        int value = Integer.MAX_VALUE / 2 % banners.size();// 刚进来的初始位置
        int index = Integer.MAX_VALUE / 2 - value;
        viewPager.setCurrentItem(index);
        titleView.setText(banners.get(0).getTitle());
        pointContainer.getChildAt(0).setEnabled(true);
        // The first point is widened to selectedPointWidth; it gets no left margin because it
        // leads the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), selectedPointWidth), ScreenUtils.dp2px(getContext(), pointHeight));
        pointContainer.getChildAt(0).setLayoutParams(params);
    }

    public final void initView() {
        if (getChildCount() == 0) {
            View.inflate(getContext(), R.layout.element_banner, this);
            viewPager = findViewById(R.id.vp_banner);
            titleView = findViewById(R.id.tv_banner_content);
            pointContainer = findViewById(R.id.ll_banner_point);
            bottomShadow = findViewById(R.id.bottom_shadow);
        }
    }

    public void startAutoScroll() {
        // Needs more than one banner; a second call while running is ignored, so the task is never
        // queued twice.
        if (!autoScrolling && banners != null && banners.size() > 1) {
            autoScrolling = true;
            handler.postDelayed(autoScrollTask, 3000);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        // A null token removes all pending posts on this handler, which cancels the queued
        // autoScrollTask.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the virtual page back to a banner; for example, page 1073741825 with 4 banners is
        // banner 1.
        int selectedIndex = position % banners.size();
        // The new point is enabled and widened, while the previous one at currentPosition goes
        // back to normal width. Each keeps the half-width left margin unless it is first in the
        // row.
        pointContainer.getChildAt(selectedIndex).setEnabled(true);
        pointContainer.getChildAt(currentPosition).setEnabled(false);
        LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), pointWidth), ScreenUtils.dp2px(getContext(), pointHeight));
        LinearLayout.LayoutParams selectParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), selectedPointWidth), ScreenUtils.dp2px(getContext(), pointHeight));
        if (selectedIndex != 0) {
            selectParams.leftMargin = ScreenUtils.dp2px(getContext(), pointWidth / 2);
        }

        if (currentPosition != 0) {
            normalParams.leftMargin = ScreenUtils.dp2px(getContext(), pointWidth / 2);
        }
        pointContainer.getChildAt(selectedIndex).setLayoutParams(selectParams);
        pointContainer.getChildAt(currentPosition).setLayoutParams(normalParams);

        titleView.setText(banners.get(selectedIndex).getTitle());
        // Stored last so the next change knows which point to reset.
        currentPosition = selectedIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setCorner(int cornerRadius) {
        // Read only when image views are created, so it affects pages built after the call.
        this.cornerRadius = cornerRadius;
    }


    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A practically endless count lets the pager keep moving forward; every page index is
            // reduced modulo the banner count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a fresh image view, which destroyItem removes again.
            int realPosition = position % banners.size();
            CornerImageView imageView = new CornerImageView(getContext());
            imageView.setCornerRadius(cornerRadius);

            if (banners != null && realPosition < banners.size()) {
                ImageLoader.load(context, banners.get(realPosition).getPic(), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // realPosition is captured per page, so each click opens the link of the
                    // banner on that page.
                    Router.openUrl(banners.get(realPosition).getLink(), context);
                }
            });
            container.addView(imageView);

            return imageView;
        }


    }

    public void setTitleShow(boolean isShow){
        // Only hides the title and shadow; passing true leaves both as they are.
        if (!isShow){
            titleView.setVisibility(INVISIBLE);
            bottomShadow.setVisibility(INVISIBLE);
        }
    }

    public static class  BannerHandler extends Handler {

    }

    public Runnable autoScrollTask=new Runnable() {
        @Override
        public void run() {
            // A run that fires after stopAutoScroll cleared the flag does nothing and does not
            // reschedule, so the loop ends.
            if (autoScrolling) {
                //轮播
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1));
                handler.postDelayed(BannerUtil.this.autoScrollTask, 3000);
            }
        }
    };

}
