/*
 * Shows a user's follows and fans as two tabs of a pager, each tab with a custom view that holds
 * its title and a count badge. initListener reads the user id, title name and starting tab from
 * intent extras, after initView has found the views. Each fragment gets a listener that forwards
 * its total to setTabCount with its own page index, 0 for follows and 1 for fans, so the fragment
 * order and the titles order must match.
 */
package com.selveno.bdprofile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.fragment.FansFragment;
import com.selveno.bdprofile.fragment.FollowFragment;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.google.android.material.tabs.TabLayout;

import statusbar.StatusBarUtil;

import date.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FFUserActivity extends BaseActivity implements View.OnClickListener {
	public ImageView backBtn;
	public TextView usernameText;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public ImageView goCommendBtn;
	public List fragments;
	public String[] titles;
	public QuickFragmentPageAdapter pagerAdapter;
	public String userId;
	public String userName;
	public int selectedTab;
	public LinearLayout page_out;

	/**
	 * Shows the follows (sel 0) or the fans (sel 1) of the user of id, titled with name.
	 */
	public static void start(Context context, String id, String name, int sel) {
		Intent intent = new Intent(context, FFUserActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.putExtra("sel", sel);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {

	}

	@Override
	public void initListener() {
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getStringExtra("id");
			// A missing sel extra opens the follows tab, page 0.
			selectedTab = intent.getIntExtra("sel", 0);
			userName = intent.getStringExtra("name");
		}
		usernameText.setText(userName);

		backBtn.setOnClickListener(this);
		goCommendBtn.setOnClickListener(this);

		titles = new String[]{"关注", "粉丝"};
		fragments = new ArrayList();
		fragments.add(FollowFragment.newInstance(userId, new OnCountChangedListener() {
			@Override
			public void onCountChanged(int newCount) {
				setTabCount(0, newCount);
			}
		}));
		fragments.add(FansFragment.newInstance(userId, new OnCountChangedListener() {
			@Override
			public void onCountChanged(int newCount) {
				setTabCount(1, newCount);
			}
		}));

		pagerAdapter = new QuickFragmentPageAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		// With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
		// rebuild either list.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(viewPager);
		// setupWithViewPager creates the tabs from the adapter, so the custom views are set after
		// it; before that call getTabAt has no tab to decorate.
		for (int i = 0; i < titles.length; i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(createTabView(i));
			}
		}
		viewPager.setCurrentItem(selectedTab);
	}

	public final void setTabCount(int page, int count) {
		TabLayout.Tab tab = tabLayout.getTabAt(page);
		// Returns quietly if the tab or its custom view does not exist yet, so a count reported
		// before the custom views are set is dropped rather than crashing.
		if (tab == null || tab.getCustomView() == null) return;
		View tabView = tab.getCustomView();
		TextView countText = tabView.findViewById(R.id.count_text);
		countText.setText(FormatUtils.formatCount(count));
		// Only positive counts show the badge; a count of 0 hides it with GONE, so it takes no
		// space in the tab.
		if (count > 0) {
			countText.setVisibility(View.VISIBLE);
		} else {
			countText.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_ff_user);

		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
		backBtn = findViewById(R.id.back);
		usernameText = findViewById(R.id.username);
		tabLayout = findViewById(R.id.tab);
		viewPager = findViewById(R.id.tab_viewpager);
		goCommendBtn = findViewById(R.id.go_commend);
		page_out = findViewById(R.id.page_out);
	}

	@Override
	public void lockPortrait() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void unlockOrientation() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}


	private View createTabView(int index) {
		// Inflates without a parent, so the root's layout parameters are not applied; titles must
		// already be set when this is called, as initListener ensures.
		View tabView = getLayoutInflater().inflate(R.layout.ff_tab_item, null, false);
		TextView textView = tabView.findViewById(R.id.text);
		textView.setText(titles[index]);
		return tabView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.go_commend) {
			// 跳转到推荐
			CommendUserActivity.start(this);
		}
	}


	/**
	 * Fragments call this with their new total; the activity decides which tab the total belongs
	 * to.
	 */
	public interface OnCountChangedListener {
		void onCountChanged(int newCount);
	}

	@Override
	public void onStatusBarHeight(int h) {
		// Pads the page below the transparent status bar.
		page_out.setPadding(0,h,0,0);
	}
}
