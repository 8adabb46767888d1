/*
 * Panel of three policy question samples plus a refresh control, inflated from
 * view_robot_function2. Sample texts come in through setSamples. A tap on a sample block sends
 * that label's current text to PolicySampleListener.onSampleSelected, and a tap on the refresh
 * text triggers refresh(). The view keeps no list of samples of its own; what it sends is whatever
 * the three TextViews show at tap time.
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

/**
 * 政策功能视图
 */
public class PolicyFunctionView extends LinearLayout implements View.OnClickListener {

    // 样例1布局
    public LinearLayout sample1Layout;
    // 样例2布局
    public LinearLayout sample2Layout;
    // 样例3布局
    public LinearLayout sample3Layout;
    // 样例1文本
    public TextView sample1Text;
    // 样例2文本
    public TextView sample2Text;
    // 样例3文本
    public TextView sample3Text;
    // 刷新按钮
    public TextView refreshButton;

    /**
     * Optional; all four taps are ignored while it is null.
     */
    public PolicySampleListener listener;

    public PolicyFunctionView(Context context) {
        this(context, null);
    }

    public PolicyFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolicyFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PolicyFunctionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_robot_function2, this);
        sample1Layout = findViewById(R.id.sample1);
        sample2Layout = findViewById(R.id.sample2);
        sample3Layout = findViewById(R.id.sample3);

        sample1Text = findViewById(R.id.sample1_text);
        sample2Text = findViewById(R.id.sample2_text);
        sample3Text = findViewById(R.id.sample3_text);
        refreshButton = findViewById(R.id.policy_question_refresh);

        sample1Layout.setOnClickListener(this);
        sample2Layout.setOnClickListener(this);
        sample3Layout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == sample1Layout) {
            // The label is read at tap time, so the sent text matches what setSamples last put
            // there, or whatever the layout gave it before that.
            if(listener != null) listener.onSampleSelected(sample1Text.getText().toString());
        } else if(v == sample2Layout) {
            if(listener != null) listener.onSampleSelected(sample2Text.getText().toString());
        } else if(v == sample3Layout) {
            if(listener != null) listener.onSampleSelected(sample3Text.getText().toString());
        } else if(v == refreshButton) {
            if(listener != null) listener.refresh();
        }
    }

    public void setListener(PolicySampleListener listener) {
        this.listener = listener;
    }

    // 设置提问样例
    public void setSamples(String[] samples) {
        // Fills at most three slots, in order. Extra entries are ignored, and missing ones leave
        // the earlier text in place: a two-element array updates sample1 and sample2, and sample3
        // keeps its old text. An empty array changes nothing.
        if(samples.length > 0) {
            sample1Text.setText(samples[0]);
        }

        if(samples.length > 1) {
            sample2Text.setText(samples[1]);
        }

        if(samples.length > 2) {
            sample3Text.setText(samples[2]);
        }
    }

    public interface PolicySampleListener {
        // 当选中样例
        void onSampleSelected(String sample);

        // 当刷新
        void refresh();
    }
}
