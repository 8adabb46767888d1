/*
 * Supplies tab views for a SmartTabLayout, each inflated from one layout holding an image view and
 * a text view. The views are filled from a position-keyed map of TabData. Type 1 shows the
 * selected or unselected image, and any other type shows text whose color, typeface and size
 * depend on whether the position equals selectedPosition. updateSelection restyles existing tabs
 * through updateTab. When an image tab has no positive imageRatio, a background thread downloads
 * both images and TabImageSizer then sets the view width on the main thread.
 */
package ui.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selveno.bdviews.image.BaseImageView;
import com.news.yingtianxia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import font.FontManager;
import image.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * 在tab中，使用图片或文本作为内容显示
 */
public class CustomTabCreator implements SmartTabLayout.TabProvider {

    public final Context context;
    public Map<Integer, TabData> tabData;//tab的集合
    public int selectedColor;
    public int defaultColor;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;
    /**
     * The tab index compared against each tab's position. It is set in the constructor and
     * replaced by updateSelection.
     */
    public int selectedPosition;

    public CustomTabCreator(Context context, Map<Integer, TabData> tabData, int selectedPosition) {
        this.context = context;
        this.tabData = tabData;
        // The TypedArray is released when the try block ends. Each color falls back to
        // R.color.themeDark when the theme doesn't set the attribute.
        try (TypedArray ta = context.getTheme().obtainStyledAttributes(null, com.selveno.bdviews.R.styleable.themeAttr, 0, 0)) {
            selectedColor = ta.getColor(com.selveno.bdviews.R.styleable.themeAttr_pageNavSelectColor, context.getResources().getColor(R.color.themeDark, context.getTheme()));
            defaultColor = ta.getColor(com.selveno.bdviews.R.styleable.themeAttr_pageNavDefaultColor, context.getResources().getColor(R.color.themeDark, context.getTheme()));
        }
        this.selectedPosition = selectedPosition;
        // Both typefaces are read once here: bold marks the selected tab and regular marks the
        // rest.
        regularTypeface = FontManager.getInstance().getTypefaceRegular();
        boldTypeface = FontManager.getInstance().getTypefaceBold();
    }

    @Override
    public View createTabView(final ViewGroup container, final int index, final PagerAdapter adapter) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.tab_custom_image, container, false);
        BaseImageView imageView = (BaseImageView)convertView.findViewById(R.id.iv_tab_icon);
        TextView textView = (TextView)convertView.findViewById(R.id.tv_tab_text);
        // Tab data is looked up by index. Without an entry the inflated view is returned with both
        // children at their layout defaults.
        TabData td = tabData.get(index);
        if(td != null){
            boolean isSelect = index == selectedPosition;
            //类型
            switch(td.type){
                case 1:
                    //图片
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    //加载图片到自定义的imageview中
                    ImageLoader.load(context,isSelect?td.selectedImageUrl:td.unselectedImageUrl,imageView);
                    break;
                case 0:
                default:
                    //文本
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    textView.setText(td.text);
                    textView.setTextColor(isSelect?selectedColor:defaultColor);
                    textView.setTypeface( isSelect ? boldTypeface : regularTypeface);
                    // The integer resources go to setTextSize(float), which Android reads as
                    // scaled pixels.
                    textView.setTextSize(isSelect
                            ? context.getResources().getInteger(R.integer.pageTabFontSelect)
                            : context.getResources().getInteger(R.integer.pageTabFontDefault));
                    break;
            }
        }



        return convertView;
    }

    /**
     * Blocks on two network reads, so it is run from a worker thread by updateTab. It takes the
     * width-to-height ratio of each image and keeps the larger one. Example: a selected image of
     * 120x40 gives 3.0 and an unselected one of 100x50 gives 2.0, so 3.0 is posted. Any
     * IOException is swallowed, leaving the width unchanged.
     */
    public final void loadImageSizes(TabData tabData, BaseImageView imageView) {
        try {
            //发起网络请求并获取图片

            // 选中时，图片的尺寸
            Bitmap bitmap;
            try (InputStream in = new URL(tabData.selectedImageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null when the data can't be decoded, and then nothing is
            // posted.
            if (bitmap == null) {
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 未选中时，图片的尺寸：取最大的宽高比
            Bitmap unselectedBitmap;
            try (InputStream in = new URL(tabData.unselectedImageUrl).openStream()) {
                unselectedBitmap = BitmapFactory.decodeStream(in);
            }
            if (unselectedBitmap == null) {
                // The selected bitmap is released before returning early.
                bitmap.recycle();
                return;
            }
            double max = Math.max(width * 1.0 / height, unselectedBitmap.getWidth() * 1.0 / unselectedBitmap.getHeight());

            //发送到主线程中
            new Handler(Looper.getMainLooper()).post(new TabImageSizer(this,imageView,max));
            bitmap.recycle();
            unselectedBitmap.recycle();
        }catch(IOException ex){
        }
    }


    /**
     * 改变被选中的tab对象
     */
    public void updateSelection(int newSelectedPosition, SmartTabLayout smartTabLayout){
        // Walks indices 0 to size minus 1, so keys are expected to run contiguously from 0. A
        // missing key yields null data, which updateTab skips.
        this.selectedPosition = newSelectedPosition;
        for(int i=0;i<tabData.size();i++){
            View v = smartTabLayout.getTabAt(i);
            TabData td = tabData.get(i);
            boolean isSelect = i == selectedPosition;
            updateTab(td,v,isSelect);
        }
    }

    /**
     * 修改tab的文本颜色
     */
    public void setColors(int selectedColor, int defaultColor){
        // Only stores the colors. They show on tabs styled afterwards by createTabView or
        // updateSelection.
        this.selectedColor = selectedColor;
        this.defaultColor = defaultColor;
    }

    public void updateTab(TabData td, View tabView, boolean isSelect){

        // Views that aren't RelativeLayout, or tabs without data, are left as they are.
        if(tabView instanceof RelativeLayout && td != null ) {
            BaseImageView imageView = (BaseImageView)tabView.findViewById(R.id.iv_tab_icon);
            TextView textView = (TextView)tabView.findViewById(R.id.tv_tab_text);

            switch (td.type) {
                case 1:
                    //图片
                    textView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // The width is derived from the layout height. Example: a height of 48 with a
                    // ratio of 2.5 gives a width of 120.
                    if (td.imageRatio > 0) {
                        //设置图片宽度 ＝ 高度 * 比例
                        imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * td.imageRatio);
                    } else {
                        // The computed ratio is passed only to TabImageSizer and td.imageRatio is
                        // left as it was, so each later update of this tab starts another
                        // download.
                        new Thread(()->loadImageSizes(td,imageView)).start();
                    }
                    ImageLoader.load(context, isSelect ? td.selectedImageUrl : td.unselectedImageUrl, imageView);

                    break;
                case 0:
                default:

                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    textView.setText(td.text);
                    textView.setTypeface( isSelect ? boldTypeface : regularTypeface);
                    textView.setTextColor(isSelect?selectedColor:defaultColor);
                    textView.setTextSize(isSelect
                            ? context.getResources().getInteger(R.integer.pageTabFontSelect)
                            : context.getResources().getInteger(R.integer.pageTabFontDefault));
                    break;
            }
        }
    }

    /**
     * Only the reference changes. Existing tab views keep their content until they are created or
     * updated again.
     */
    public void setTabDataMap(Map<Integer,TabData> tabDataMap) {
        // Replace the current data map with the new one
        tabData = tabDataMap;
    }

    /**
     * Per-tab data: type 1 means an image tab and any other value means text. An imageRatio of
     * zero or less makes updateTab measure the images over the network.
     */
    public static class TabData
    {
        public long tabId;
        public int type;
        public String tag;
        public int style=0;
        public int position=-1;
        public String unselectedImageUrl;
        public String selectedImageUrl;
        public String text;
        public double imageRatio;
        public double fallbackRatio;

        public TabData(long tabId, int type, String unselectedImageUrl, String selectedImageUrl,String text,double imageRatio,double fallbackRatio)
        {
            this.tabId = tabId;
            this.type = type;
            this.unselectedImageUrl = unselectedImageUrl;
            this.selectedImageUrl = selectedImageUrl;
            this.text = text;
            this.imageRatio = imageRatio;
            this.fallbackRatio= fallbackRatio;
        }

    }
}
