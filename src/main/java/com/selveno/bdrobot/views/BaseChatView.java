/*
 * Shared base for chat bubbles: subclasses supply getText, setText and setMaxWidth, while this
 * class owns the SelectableTextHelper and turns its events into TextSelectListener calls.
 * enableTextSelection builds the helper for a given TextView and stores it in textHelper, which
 * resumeSelection and releaseSelection then act on. Selection start and dismissal are both
 * reported through onSelectionChanged with this view, and plain taps through onClicked.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdviews.text.select.SelectableTextHelper;
import com.selveno.bdviews.text.select.OnSelectListener;

/**
 * 基础聊天视图
 */
public abstract class BaseChatView extends LinearLayout {

    /**
     * Assigned by subclasses that keep a context; nothing in this class sets it.
     */
    public Context context;
    // 文本选择监听器
    public TextSelectListener selectListener;
    public SelectableTextHelper textHelper;

    public BaseChatView(Context context) {
        super(context);
    }

    public BaseChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 获取文本
     */
    public abstract String getText();

    /**
     * 设置最大宽度
     */
    public abstract void setMaxWidth(int width);

    /**
     * 设置文本
     */
    public abstract void setText(String text);

    /**
     * 继续文本选择
     */
    public void resumeSelection() {
        // Does nothing when selection was never enabled or has already been released.
        if(textHelper != null) {
            textHelper.resume();
        }
    }

    /**
     * 释放
     */
    public void releaseSelection() {
        if(textHelper != null) {
            textHelper.destroy();
            // Clearing the field makes later resume and release calls do nothing, so releasing
            // twice is harmless.
            textHelper = null;
        }
    }

    /**
     * 启用文本选择
     * @param textView 要文本选择的文本视图
     */
    public void enableTextSelection(TextView textView) {

        // Each call builds a fresh helper and overwrites textHelper; a previous helper is not
        // destroyed here.
        final SelectableTextHelper.Builder builder = new SelectableTextHelper.Builder (textView);

        textHelper = builder
                .setSelectedColor(Color.parseColor("#b9c8fc"))
                .setCursorHandleSize(20.0F)
                .setCursorHandleColor(Color.parseColor("#2a58ff"))
                .build();

        // 设置文本选择监听器
        textHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onClick() {
                if(selectListener != null) {
                    selectListener.onClicked();
                }
            }

            @Override
            public void onTextSelected(CharSequence charSequence) {
                // Only the fact that a selection exists is forwarded, as active=true; the selected
                // characters are not passed on.
                if(selectListener != null) {
                    selectListener.onSelectionChanged(true, BaseChatView.this);
                }
            }

            @Override
            public void onDismiss() {
                if(selectListener != null) {
                    selectListener.onSelectionChanged(false, BaseChatView.this);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置文本选择监听器
     * @param listener 监听器
     */
    public void setTextSelectListener(TextSelectListener listener) {
        this.selectListener = listener;
        // Taps on the bubble itself also report onClicked. The handler uses the listener given
        // here rather than the field, so a later change of selectListener does not affect this
        // click handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
    }

    /**
     * 文本选择监听器
     */
    public interface TextSelectListener {
        // 当文本选择状态发生改变
        void onSelectionChanged(boolean active, BaseChatView view);

        // 当点击空白
        void onClicked();
    }
}
