/*
 * Shows a list of banners as a looping image pager with a row of indicator dots and a title line.
 * The adapter reports Integer.MAX_VALUE pages and maps each page to a banner by position modulo
 * the banner count. setBanners stores the list and hands off to populateBanners, which builds the
 * dots, attaches the adapter and this page listener, and jumps to a middle page that lines up with
 * banner 0. onPageSelected then moves the enabled state and wide size between dots and updates the
 * title. startAutoPlay chains autoScrollTask on the handler every 3 seconds, and touches stop and
 * restart that chain.
 */
package com.selveno.bdintegral.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.entity.Banner;
import com.selveno.bdintegral.R;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import app.events.Router;
import screen.ScreenUtils;

/**
 * des:Banner
 */
public class BannerUtil extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Shared by the auto-scroll chain; stopAutoPlay clears every callback and message on it, so
     * nothing else posted here survives a stop.
     */
    public final BannerHandler handler = new BannerHandler();
    public int corner = 6;
    public List<Banner> banners;
    public List<CornerImageView> imageViews;
    public ViewPager viewPager;
    public BannerPagerAdapter pagerAdapter;
    public boolean autoPlaying = false;
    public LinearLayout indicatorContainer;
    /**
     * Index into banners (0 to size-1) of the dot now shown as selected; onPageSelected uses it to
     * turn the previous dot off.
     */
    public int currentPosition;  //当前页面位置
    public TextView titleView;
    public boolean titleShow;

    /**
     * Static, so these dp sizes are shared by every BannerUtil instance; setIndicatorSizes changes
     * them for all of them.
     */
    public static float indicatorWidth = 10;      //指示器宽度
    public static float indicatorHeight = 2;      //指示器高度
    public static float indicatorSelectedWidth = 20;
    public View bottomShadow;

    public final Context context;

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

    private void initView() {
        // Inflating only when there are no children keeps the layout from being added a second
        // time, and the findViewById results below depend on it.
        if (this.getChildCount() == 0) {
            inflate(getContext(), R.layout.integral_element_banner, this);
            viewPager = findViewById(R.id.vp_banner);
            titleView = findViewById(R.id.tv_banner_content);
            indicatorContainer = findViewById(R.id.ll_banner_point);
            bottomShadow = findViewById(R.id.bottom_shadow);
        }
    }

    /**
     * The task re-posts itself only while autoPlaying is true; stopAutoPlay clears the flag and
     * removes the pending post, which ends the chain.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlaying) {
                //让ViewPager翻页
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                //启动下一次任务
                handler.postDelayed(autoScrollTask, 3000L);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touching pauses playback and lifting the finger resumes it. Only ACTION_UP and
        // ACTION_CANCEL restart it.
        // The event is always passed on to the pager.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();  //启动自动滚动
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();     //停止自动滚动
                break;
            case MotionEvent.ACTION_MOVE:
                stopAutoPlay();     //停止自动滚动
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置banners数据
     */
    public void setBanners(List<Banner> banners) {
        // An empty list only hides the view; any banners and adapter from an earlier call stay as
        // they were.
        if (banners.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.banners = banners;
        //设置adapter
        pagerAdapter = new BannerPagerAdapter();
        //根据banner集合长度动态生成指示点
        populateBanners();
    }

    /**
     * 根据banner集合长度动态生成指示点
     */
    private void populateBanners() {
        // Second guard, reached only through setBanners, which has already stored a non-empty
        // list.
        if (banners == null || banners.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        indicatorContainer.removeAllViews();
        currentPosition = 0;
        imageViews = new ArrayList<>();
        for (int i = 0, len = banners.size(); i < len; i++) {
            Banner banner = banners.get(i);
            CornerImageView imageView = new CornerImageView(getContext());
            imageView.setCornerRadius(corner);
            ImageLoader.loadWithPlaceholder(context, banner.getPic(), imageView, R.mipmap.pic_loading, R.mipmap.pic_loading);
            imageViews.add(imageView);

            BaseImageView pointImageView = new BaseImageView(getContext());
            pointImageView.setBackgroundResource(R.drawable.selector_banner_point);

            // Dots start at the unselected size; each dot after the first gets a left gap of half
            // the dot width and starts disabled, so only dot 0 is enabled after the loop.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, indicatorWidth), ScreenUtils.dp2px(context, indicatorHeight));

            if (i != 0) {
                layoutParams.leftMargin = ScreenUtils.dp2px(getContext(), indicatorWidth / 2);
                pointImageView.setEnabled(false);
            }

            pointImageView.setLayoutParams(layoutParams);
            indicatorContainer.addView(pointImageView);
        }
        viewPager.setAdapter(pagerAdapter);
        // Removing before adding keeps repeated setBanners calls from registering this listener
        // more than once.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        //将ViewPager设置到较大值，初始化第0个位置,遍历取余
        int firstPos = (Integer.MAX_VALUE / 2) % banners.size();
        viewPager.setCurrentItem((Integer.MAX_VALUE / 2) - firstPos);
        titleView.setText(banners.get(0).getTitle());
        // Dot 0 is enabled and widened to the selected width here; it keeps no left margin because
        // it is first.
        indicatorContainer.getChildAt(0).setEnabled(true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), indicatorSelectedWidth), ScreenUtils.dp2px(getContext(), indicatorHeight));

        indicatorContainer.getChildAt(0).setLayoutParams(layoutParams);
    }

    /**
     * viewpager 适配器
     */
    public class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The very large count is what makes the pager seem endless; real content repeats
            // every banners.size() pages.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual page index onto the banner list, the same mapping onPageSelected
            // uses.
            final int realPosition = position % banners.size();
            CornerImageView imageView = new CornerImageView(getContext());
            imageView.setCornerRadius(corner);
            if (banners != null) {
                if (realPosition < banners.size()) {
                    ImageLoader.load(context, banners.get(realPosition).getPic(), imageView);
                }
            }
            // The click looks up the link by the captured realPosition each time, so it reads
            // whatever list banners holds when tapped.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.openUrl(banners.get(realPosition).getLink(), context);
                }
            });

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are created fresh in instantiateItem, so a destroyed page is only removed from
            // the container.
            container.removeView((View) object);
        }
    }

    //初始化title indicator 的位置
    public void layoutIndicator() {
        // Puts the dot row at the bottom centre, 12dp high; these are RelativeLayout params, so
        // they only take effect under a RelativeLayout parent.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(context, 12f));
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorContainer.setLayoutParams(indicatorParams);
    }

    /**
     * Only dots sized after this call use the new values, so it should come before setBanners; the
     * values are in dp.
     */
    public void setIndicatorSizes(float width, float height, float selectedWidth) {
        indicatorWidth = width;
        indicatorHeight = height;
        indicatorSelectedWidth = selectedWidth;
    }

    /**
     * 启动自动轮播
     */
    public void startAutoPlay() {
        // The autoPlaying check stops a second call from starting a second chain, which would
        // double the scroll speed; one banner never auto-plays.
        if (!autoPlaying && banners != null && banners.size() > 1) {
            autoPlaying = true;
            //创建任务
            handler.postDelayed(autoScrollTask, 3000L);
        }
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        autoPlaying = false;
        // A null token removes every pending callback and message on the handler, not just
        // autoScrollTask.
        handler.removeCallbacksAndMessages(null);   //移除所有消息和回调
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the selection from currentPosition to the new banner. Example with sizes 10/2/20:
        // going from 0 to 1 gives dot 1 a 20x2 dp size with a 5 dp left gap, and dot 0 goes back
        // to 10x2 with no gap, since only non-first dots get the gap.
        final int realPosition = position % banners.size();
        indicatorContainer.getChildAt(realPosition).setEnabled(true);
        indicatorContainer.getChildAt(currentPosition).setEnabled(false);

        //指示点的大小设置
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), indicatorWidth), ScreenUtils.dp2px(getContext(), indicatorHeight));

        LinearLayout.LayoutParams layoutParamsSelected = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), indicatorSelectedWidth), ScreenUtils.dp2px(getContext(), indicatorHeight));
        if (realPosition != 0) {
            layoutParamsSelected.leftMargin = ScreenUtils.dp2px(getContext(), indicatorWidth / 2);
        }

        if (currentPosition != 0) {
            layoutParams.leftMargin = ScreenUtils.dp2px(getContext(), indicatorWidth / 2);
        }
        indicatorContainer.getChildAt(realPosition).setLayoutParams(layoutParamsSelected);
        indicatorContainer.getChildAt(currentPosition).setLayoutParams(layoutParams);

        //设置文本
        titleView.setText(banners.get(realPosition).getTitle());
        // Stored for the next page change, which turns this dot off again.
        currentPosition = realPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A plain Handler with no overrides; the no-argument constructor binds it to the Looper of the
     * thread that builds the view.
     */
    public static class BannerHandler extends Handler {

    }


    /**
     * Read by populateBanners and instantiateItem, so it only affects images created after the
     * call.
     */
    public void setCorner(int corner) {
        this.corner = corner;
    }

    /**
     * 设置是否显示标题
     *
     * @param titleShow 是否显示标题
     */
    public void setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        // Only hides the title and shadow; passing true does not show them again if they were
        // already hidden.
        if (!titleShow) {
            titleView.setVisibility(INVISIBLE);
            bottomShadow.setVisibility(INVISIBLE);
        }
    }
}
