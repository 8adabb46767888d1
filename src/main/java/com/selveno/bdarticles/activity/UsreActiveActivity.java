/*
 * Shows three tabs in a ViewPager under a SmartTabLayout: collections, history and subscribed
 * channels. initData builds the fragments and titles in that order, then looks up the "type" extra
 * in TYPES, whose index is the tab to show.
 */
package com.selveno.bdarticles.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.news.yingtianxia.R;
import com.selveno.bdarticles.fragment.MyChannelFragment;
import com.selveno.bdarticles.fragment.MyCollectionFragment;
import com.selveno.bdarticles.fragment.MyHistoryFragment;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own reading: collections, history and subscribed channels, one tab each. The type
 * passed to start picks the tab: 0 collections, 2 history, 3 subscriptions; any other opens the
 * first.
 */
public class UsreActiveActivity extends BaseActivity {
    public static final String TYPE = "type";
    /**
     * Each index here is a tab index, so the order must match the fragments added in initData; for
     * example, type 2 is at index 1, the history tab.
     */
    public static final int[] TYPES = {0, 2, 3};

    public ImageView backButton;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UsreActiveActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_active);
        backButton = findViewById(R.id.back_btn);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.tab_viewpager);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCollectionFragment());
        fragments.add(new MyHistoryFragment());
        fragments.add(new MyChannelFragment());
        // The titles follow the fragments' order: collections, history, subscriptions.
        viewPager.setAdapter(new QuickFragmentPageAdapter<>(getSupportFragmentManager(), fragments,
                new String[]{"收藏", "历史", "订阅"}));
        tabLayout.setViewPager(viewPager);
        // A missing type reads as 0 and opens collections. A type not in TYPES, such as 1, matches
        // nothing, and the pager stays on its first page.
        int type = getIntent().getIntExtra(TYPE, 0);
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                viewPager.setCurrentItem(i);
            }
        }
    }
}
