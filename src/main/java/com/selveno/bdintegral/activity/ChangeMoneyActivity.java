/*
 * Hosts the score landing screen and routes taps. Every listener set in initListener points at
 * this activity's onClick, which tells the source view apart by identity and then closes the
 * screen, opens the record pager on a fixed tab, or shows a WeChat binding prompt. initListener
 * relies on initView having already inflated the layout and found the views; otherwise its calls
 * would hit null fields.
 */
package com.selveno.bdintegral.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wechat.WeChatLogin;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdintegral.R;

/**
 * Entry screen for the score pages. The back button closes it, the two detail views open
 * IntegralRecordActivity2 on a chosen tab, and bind_wx asks WeChat for the user's consent (WeChatLogin).
 */
public class ChangeMoneyActivity extends BaseActivity implements View.OnClickListener {
    public ImageView back_btn;
    public RelativeLayout page_container;
    public TextView score_detail;
    public LinearLayout score_exchange_detail;
    public TextView changed_money;
    public TextView score_count;
    public TextView bind_wx;
    public RecyclerView exchange_list;

    /**
     * Builds an explicit Intent with no extras and adds no FLAG_ACTIVITY_NEW_TASK, so callers are
     * expected to pass an Activity context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChangeMoneyActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onStatusBarHeight(int statusHeight) {
        // Moves the whole page below the status bar by editing the container's existing params in
        // place; the cast assumes page_container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) page_container.getLayoutParams();
        layoutParams.topMargin = statusHeight;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_change_money);
        back_btn = findViewById(R.id.back_btn);
        page_container = findViewById(R.id.page_container);
        score_detail = findViewById(R.id.score_detail);
        score_exchange_detail = findViewById(R.id.score_exchange_detail);
        changed_money = findViewById(R.id.changed_money);
        score_count = findViewById(R.id.score_count);
        bind_wx = findViewById(R.id.bind_wx);
        exchange_list = findViewById(R.id.exchange_list);
    }

    @Override
    public void initListener() {
        back_btn.setOnClickListener(this);
        score_detail.setOnClickListener(this);
        score_exchange_detail.setOnClickListener(this);
        bind_wx.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields found in initView. The index passed to
        // IntegralRecordActivity2 is its pager page: 0 for the first tab, 1 for the second.
        if (v == back_btn) {
            finish();
        } else if (v == score_detail) {
            IntegralRecordActivity2.start(this, 0);
        } else if (v == score_exchange_detail) {
            IntegralRecordActivity2.start(this, 1);
        } else if (v == bind_wx) {
            // A new WeChatLogin instance is created and shown on each tap.
            WeChatLogin weChatLogin = new WeChatLogin(this);
            weChatLogin.show();
        }
    }
}
