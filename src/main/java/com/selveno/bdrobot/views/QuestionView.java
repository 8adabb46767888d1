/*
 * User question bubble: it inflates view_robot_question, shows its text in a TextView, and turns
 * on text selection at construction, unlike the answer view. questionId is stored and returned
 * as-is, so callers can identify the bubble.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdrobot.R;

/**
 * 问题视图
 */
public class QuestionView extends BaseChatView {

    // 文本
    public TextView textView;
    // 消息ID
    public long questionId;

    public QuestionView(Context context) {
        this(context, null);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    private void initView(Context context) {
        // Sets the base class context field, which the answer view leaves unset.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_robot_question, this);
        textView = findViewById(R.id.text);

        // 启用文本选择
        enableTextSelection(textView);
    }

    /**
     * 刷新选择
     */
    public void refreshSelection() {

        // Builds a new helper over the same TextView and replaces textHelper; the old helper is
        // not destroyed here. Calling releaseSelection before this destroys it.
        enableTextSelection(textView);
    }

    @Override
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public void setMaxWidth(int width) {
        textView.setMaxWidth(width);
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getQuestionId() {
        return questionId;
    }
}
