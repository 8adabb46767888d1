/*
 * Answer bubble for the chat: it inflates view_robot_answer, routes the copy, read and refresh
 * buttons through one click handler, and passes their actions to an AnswerListener. Every button
 * click is refused with a toast until setComplete(true) is called, so the caller must mark the
 * answer complete once its text is final. Text selection is not switched on in the constructor. It
 * is turned on later, on the UI thread, when setComplete(true) runs. Refresh resends whatever
 * question was given through setQuestion.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdrobot.R;
import com.selveno.bdviews.image.BaseImageView;

import date.FormatUtils;

import app.toast.ToastUtil;

import answer.AnswerListener;

/**
 * 答案视图
 */
public class AnswerView extends BaseChatView implements View.OnClickListener {

    // 文本
    public TextView textView;
    // 分割线
    public View divider;
    // 复制按钮
    public BaseImageView copyButton;
    // 读按钮
    public BaseImageView readButton;
    // 刷新按钮
    public BaseImageView refreshButton;
    // 按钮布局
    public LinearLayout buttonLayout;
    /**
     * Context kept for the clipboard copy; this view never assigns the base class context field.
     */
    public Context context2;
    public AnswerListener listener;
    // 是否完成
    public boolean complete = false;
    /**
     * Question that produced this answer, passed to onMessage when refresh is tapped; null until
     * setQuestion is called.
     */
    public String question;

    public AnswerView(Context context) {
        this(context, null);
    }

    public AnswerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    public final void initView(Context context) {
        this.context2 = context;
        LayoutInflater.from(context).inflate(R.layout.view_robot_answer, this);
        textView = findViewById(R.id.text);
        divider = findViewById(R.id.line);
        copyButton = findViewById(R.id.copy);
        readButton = findViewById(R.id.read);
        refreshButton = findViewById(R.id.refresh);
        buttonLayout = findViewById(R.id.buttons);

        copyButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
    }

    // 设置按钮是否可见
    public void setButtonsVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
        buttonLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReadSelected(boolean selected) {
        readButton.setSelected(selected);
    }

    @Override
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The guard covers all three buttons, so nothing is copied, read or resent while complete
        // is false.
        if(!complete) {
            ToastUtil.showToast("答案生成中，请稍候");
            return;
        }

        if(v == copyButton) {
            // copyToClipboard reports success as a boolean; a false result shows no toast.
            if(FormatUtils.copyToClipboard(getText(), context2)) {
                ToastUtil.showToast("复制成功");
            }
        } else if(v == readButton) {
            // The read button's selected state is set from outside through setReadSelected and
            // picks the callback: selected calls onFinish, while unselected passes the current
            // text and this view to onAnswer. The click itself does not toggle the state.
            if(readButton.isSelected()) {
                if(listener != null) listener.onFinish();
            } else {
                if(listener != null) listener.onAnswer(getText(), this);
            }
        } else if(v == refreshButton) {
            if(listener != null) listener.onMessage(question);
        }
    }

    // 设置是否完成
    public void setComplete(boolean complete) {
        this.complete = complete;

        if(complete) {
            // 支持文本选择
            post(new Runnable() {
                @Override
                public void run() {
                    enableTextSelection(textView);
                }
            });
        }
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxWidth(int width) {
        textView.setMaxWidth(width);
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public void setText(String text) {
        this.textView.setText(text);
    }
}
