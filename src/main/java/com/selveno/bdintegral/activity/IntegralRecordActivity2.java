/*
 * Shows two record lists in a ViewPager linked to a TabLayout, opening on the tab index passed to
 * start(). The index travels as the int extra "type". initListener reads it, builds both fragments
 * and the pager adapter, then selects the page, so initView must already have found tab and pager.
 * onSetup later forwards to both fragments.
 */
package com.selveno.bdintegral.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdintegral.R;
import com.selveno.bdintegral.fragments.ExchangeMoneyRecordFragment;
import com.selveno.bdintegral.fragments.IntegralRecordFragment;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class IntegralRecordActivity2 extends NeedLoginActivity {
    public RelativeLayout page_container;
    public TabLayout tab;
    public ViewPager pager;
    public int type; // 默认跳默认界面

    public IntegralRecordFragment integralRecordFragment;
    public ExchangeMoneyRecordFragment exchangeMoneyRecordFragment;

    /**
     * type is the pager index: 0 selects IntegralRecordFragment and 1 selects
     * ExchangeMoneyRecordFragment.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, IntegralRecordActivity2.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void initListener() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 0, the first tab.
            type =intent.getIntExtra("type", 0);
        }
        // Titles are paired with fragments by position, so the titles array and the fragments list
        // must keep the same order.
        String[] titles = new String[]{"积分记录", "提现记录"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        integralRecordFragment = new IntegralRecordFragment();
        fragments.add(integralRecordFragment);
        exchangeMoneyRecordFragment = new ExchangeMoneyRecordFragment();
        fragments.add(exchangeMoneyRecordFragment);
        QuickFragmentPageAdapter adapter = new QuickFragmentPageAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);
        // only two tabs exist
        if (type < 2) {
            // Values of 2 or more leave the pager on its default first page.
            pager.setCurrentItem(type);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_integral_record2);
        page_container = findViewById(R.id.page_container);
        tab = findViewById(R.id.tab);
        pager = findViewById(R.id.pager);
    }

    @Override
    public void onStatusBarHeight(int statusHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) page_container.getLayoutParams();
        layoutParams.topMargin = statusHeight;
    }

    @Override
    public void onSetup() {
        // The null checks cover onSetup arriving before initListener has created the fragments.
        if (null != integralRecordFragment) {
            integralRecordFragment.finishRefresh();
        }
        if (null != exchangeMoneyRecordFragment) {
            exchangeMoneyRecordFragment.clear();
        }
    }
}
