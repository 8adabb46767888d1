/*
 * Shows a swipeable row of images with one indicator dot per page. setData copies the incoming
 * lists, rebuilds the dots, refreshes the adapter and jumps to the requested page. The page-change
 * listener then enables the dot for the shown page and disables the one recorded in
 * currentPosition. The adapter builds a fresh image view per page from mediaObjects, so page
 * count, dots and image URIs all come from that list, and usePhotoView chooses between zoomable
 * and cropped pages.
 */
package com.selveno.newcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdviews.image.BaseImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.entity.ManyMediaObject;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;
import screen.ScreenUtils;

/**
 * description ：简单的图片Banner，底部带小点指示
 */

public class SimpleImageBannerView extends RelativeLayout {

    public interface BannerListener{//banner接口来设置点击事件

    }
    public Context context;
    public ScalableViewPagerView viewPager;


    public LinearLayout pointsLayout;
    public List images = new ArrayList<>();

    public List<ManyMediaObject> mediaObjects = new ArrayList<>();

    public ImagePagerAdapter adapter;


    public final float constantRatio = 4.0F;
    /**
     * Index of the dot currently shown enabled; setData resets it to 0 to match the freshly
     * created dots, of which only dot 0 starts enabled.
     */
    public int currentPosition = 0;//当前的小点位置
    public boolean usePhotoView = false;//是否使用PhotoView显示图片

    public SimpleImageBannerView(Context context) {
        this(context,null);
    }

    public SimpleImageBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimpleImageBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleImageBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    public final void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.banner_simple_image_new_circle,this);
        viewPager = findViewById(R.id.image_pager_view);
        pointsLayout = findViewById(R.id.points);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dot indices line up with page indices because setData creates one dot per media
                // object, the same count getCount returns.
                pointsLayout.getChildAt(position)
                        .setEnabled(true);
                pointsLayout.getChildAt(currentPosition).setEnabled(false);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each dot is a 4 dp square whose selector background shows its enabled state. Dots after the
     * first get a 4 dp gap on the left and start disabled, so with three items, dots 0, 1 and 2
     * are created and only dot 0 is lit.
     */
    public final View createPoint(int position){
        BaseImageView point = new BaseImageView(context);
        point.setBackgroundResource(R.drawable.selector_point);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context,4)
                , ScreenUtils.dp2px(context,4));
        if (position != 0) {
            params.leftMargin = ScreenUtils.dp2px(context,4);
            point.setEnabled(false);
        }

        point.setLayoutParams(params);
        return point;
    }

    public void setListener(BannerListener listener) {

    }

    /**
     *
     * @param images 图片集合
     * @param mediaObjects 媒体信息实体类集合
     * @param position 初始化位置
     * @param usePhotoView 是否使用PhotoView显示图片
     */
    public void setData(List images, List<ManyMediaObject>mediaObjects, int position, boolean usePhotoView) {
        // The elements are copied into this view's own lists, so later changes to the caller's
        // lists do not reach the pager until setData runs again.
        this.images.clear();
        this.images.addAll(images);
        this.mediaObjects.clear();
        this.mediaObjects.addAll(mediaObjects);
        this.usePhotoView = usePhotoView;
        pointsLayout.removeAllViews();
        currentPosition = 0;
        for (int i=0;i<mediaObjects.size();i++){
            pointsLayout.addView(createPoint(i));
        }
        // Notifying before setCurrentItem lets the pager know the new page count, so the requested
        // position is checked against it rather than the old one.
        adapter.notifyDataSetChanged();
        // If this changes the current page, onPageSelected moves the lit dot away from dot 0.
        viewPager.setCurrentItem(position);
        // A single image hides the dots. A later multi-image setData shows them again.
        if (mediaObjects.size()==1){
            pointsLayout.setVisibility(View.GONE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mediaObjects.size() ;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every live page, so
            // pages show the current list rather than views left over from earlier data.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the view itself, which is what instantiateItem returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView;
            // PhotoView pages fit the whole image so it can be zoomed; plain pages crop the image
            // to fill the page.
            if (usePhotoView) {
                imageView = new PhotoView(context);
                ((PhotoView)imageView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ImageLoader.load(context, String.valueOf(mediaObjects.get(position).getUri()), imageView);
            // The empty listener still makes the image clickable, so taps on a page are consumed
            // by it.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击暂不处理
                }
            });

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Paired with the addView above: the pager hands back the same view as object, and
            // removing it frees the page.
            container.removeView((View) object);
        }
    }
}
