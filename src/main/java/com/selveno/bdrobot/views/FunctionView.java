/*
 * Panel of two sample prompts: it inflates view_robot_function, fills both titles and texts from
 * the RobotConfig singleton, and turns a tap on either sample block into onSampleSelected. Titles
 * and texts are read once, at construction. The text passed on a tap is fetched from RobotConfig
 * again at click time.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selveno.bdrobot.R;

import app.robot.RobotConfig;

/**
 * 功能视图
 */
public class FunctionView extends LinearLayout implements View.OnClickListener {

    // 第一个样例布局
    public RelativeLayout sample1Layout;
    // 第二个样例布局
    public RelativeLayout sample2Layout;

    /**
     * Optional; taps are ignored while it is null.
     */
    public SampleSelectListener listener;

    public FunctionView(Context context) {
        this(context, null);
    }

    public FunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FunctionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_robot_function, this);
        sample1Layout = findViewById(R.id.sample1);
        sample2Layout = findViewById(R.id.sample2);
        TextView title1 = findViewById(R.id.sample1_title);
        TextView title2 = findViewById(R.id.sample2_title);
        TextView text1 = findViewById(R.id.sample1_text);
        TextView text2 = findViewById(R.id.sample2_text);

        // These labels are fixed at inflation; later RobotConfig changes do not update them.
        title1.setText(RobotConfig.getInstance().getTitle1());
        title2.setText(RobotConfig.getInstance().getTitle2());
        text1.setText(RobotConfig.getInstance().getText1());
        text2.setText(RobotConfig.getInstance().getText2());

        sample1Layout.setOnClickListener(this);
        sample2Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == sample1Layout) {
            // Sends the configured text, not the label's contents, so if RobotConfig changed after
            // inflation the sent sample can differ from what is displayed.
            if(listener != null) listener.onSampleSelected(RobotConfig.getInstance().getText1());
        } else if(v == sample2Layout) {
            if(listener != null) listener.onSampleSelected(RobotConfig.getInstance().getText2());
        }
    }

    public void setListener(SampleSelectListener listener) {
        this.listener = listener;
    }

    public interface SampleSelectListener {
        void onSampleSelected(String sample);
    }
}
