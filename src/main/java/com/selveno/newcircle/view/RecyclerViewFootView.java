/*
 * A list footer that switches between a loading state, with a visible progress bar and loading
 * text, and an end state with the bar removed and a closing message. loadEnd records which state
 * was shown last, so callers can check isLoadEnd before asking for more items.
 */
package com.selveno.newcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.selveno.bdviews.text.FontTextViewWithBold;
import com.selveno.newcircle.R;

import loadmore.LoadMoreConfig;

/**
 * RecyclerView底部加载布局
 * 包含加载进度条和状态文字
 */
public class RecyclerViewFootView extends LinearLayout {

    /**
     * Starts false, so a new footer reports not ended before either show method runs.
     */
    public boolean loadEnd = false;
    public ProgressBar progressBar;
    public FontTextViewWithBold loadingText;
    public String loadEndMessage;//加载完成的提示消息

    public RecyclerViewFootView(Context context) {
        this(context, null);
    }

    public RecyclerViewFootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RecyclerViewFootView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * 初始化视图
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.newcircle_list_item_loading, this);
        progressBar = findViewById(R.id.list_loading_circle);
        loadingText = findViewById(R.id.list_loading_text);
        // Read from the LoadMoreConfig singleton once at construction; changing that default later
        // does not update this footer.
        loadEndMessage = LoadMoreConfig.getInstance().getDefaultLoadEndMessage();
    }

    public boolean isLoadEnd() {
        return loadEnd;
    }

    public void showLoading(){
        loadEnd = false;
        progressBar.setVisibility(VISIBLE);
        loadingText.setText("正在加载...");
    }

    public void showLoadEnd(){
        loadEnd = true;
        // GONE rather than INVISIBLE, so the bar gives up its space and only the message remains.
        progressBar.setVisibility(GONE);
        loadingText.setText(loadEndMessage);
    }

}
