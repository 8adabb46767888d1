/*
 * A reusable section header: an optional leading icon, a text or image title, and an optional
 * "more" label with an arrow. XML attributes are read in the four-argument constructor, which
 * every other constructor reaches; init then inflates the layout and applies them. Later setters
 * change single views, and setTitle and setImageTitle switch between the text and image title.
 */
package com.selveno.bdbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdbase.R;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.text.FontTextViewWithBold;

import image.ImageLoader;

import theme.ThemeConfig;

/**
 * 通用标题内容栏
 *
 */
public class ElementCommonTitle extends LinearLayout {
    /**
     * Fixed at construction. It defaults to ThemeConfig.showTitlePre, and showMoreArrow defaults
     * to the opposite, so by default a theme shows either the leading icon or the more arrow.
     */
    public final boolean showPre;
    public boolean showMore;
    public boolean showMoreArrow;
    public final boolean titleBold;

    public String moreText;
    public String titleText;
    public int preIconRes;
    public Context context;


    public BaseImageView preIconView;
    public FontTextViewWithBold titleView;
    public BaseImageView titleImageView;
    public TextView moreView;
    public ImageView moreArrowView;

    public ElementCommonTitle(Context context) {
        this(context, null);
    }

    public ElementCommonTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElementCommonTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ElementCommonTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


        // defStyleRes is passed as 0 here, so a style resource given to the constructor does not
        // supply these attributes.
        try (TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ElementCommonTitle, defStyleAttr, 0);) {
            showPre = typedArray.getBoolean(R.styleable.ElementCommonTitle_element_show_pre, ThemeConfig.showTitlePre);

            showMore = typedArray.getBoolean(R.styleable.ElementCommonTitle_element_show_more, true);
            showMoreArrow = typedArray.getBoolean(R.styleable.ElementCommonTitle_element_show_more_arrow, !ThemeConfig.showTitlePre);
            moreText = typedArray.getString(R.styleable.ElementCommonTitle_element_more_text);
            titleText = typedArray.getString(R.styleable.ElementCommonTitle_element_title_text);
            titleBold = typedArray.getBoolean(R.styleable.ElementCommonTitle_element_title_bold, true);

            // Falls back to title_pre_icon when the attribute is absent.
            preIconRes = typedArray.getResourceId(R.styleable.ElementCommonTitle_element_title_pre, R.drawable.title_pre_icon);
        }

        // Must run after the fields are read, because it applies them to the inflated views.
        init(context);
    }


    public final void init(Context context) {
        this.context = context;

        inflate(context, R.layout.element_common_title, this);

        preIconView = findViewById(R.id.element_title_pre);
        titleView = findViewById(R.id.element_title);
        moreView = findViewById(R.id.element_more);
        moreArrowView = findViewById(R.id.element_more_arrow);
        titleImageView = findViewById(R.id.element_title_image);

        preIconView.setImageResource(preIconRes);
        moreView.setVisibility(showMore ? VISIBLE : GONE);
        preIconView.setVisibility(showPre ? VISIBLE : GONE);
        // The arrow shows only when both flags are true, so hiding "more" also hides the arrow
        // here.
        moreArrowView.setVisibility(showMore && showMoreArrow ? VISIBLE : GONE);
        titleView.setFontBold(titleBold);

        // When the attribute is missing, the layout's own text stays.
        if (null != titleText) {
            titleView.setText(titleText);
        }
        if (null != moreText) {
            moreView.setText(moreText);
        }
    }

    /**
     * Changes only moreView; moreArrowView keeps the visibility that init gave it.
     */
    public void setMoreVisible(boolean moreVisible) {
        showMore = moreVisible;

        moreView.setVisibility(showMore ? VISIBLE : GONE);
    }

    /**
     * Hides the text title and loads the URL into the image view; setTitle switches back.
     */
    public void setImageTitle(String moduleIconUrl) {
        titleView.setVisibility(GONE);
        titleImageView.setVisibility(VISIBLE);
        ImageLoader.load(context, moduleIconUrl, titleImageView);
    }

    public void setMoreArrow(int res) {
        moreArrowView.setImageResource(res);
    }

    public void setMoreClick(OnClickListener clickListener) {
        moreView.setOnClickListener(clickListener);
    }

    public void setMoreColor(int color) {
        moreView.setTextColor(color);
    }

    public void setMoreText(String more) {
        moreText = more;
        moreView.setText(moreText);
    }

    public void setPre(int res) {
        preIconView.setImageResource(res);
    }

    public void setTitle(String text) {
        titleImageView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleText = text;
        titleView.setText(titleText);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);

    }
}
