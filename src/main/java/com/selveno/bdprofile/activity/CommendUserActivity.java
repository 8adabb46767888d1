/*
 * Pages recommended users into a pull-to-refresh list and lets the user follow them from it.
 * initListener builds the adapter, the follow presenter and the list presenter, so it must run
 * before initData issues the first load. Refresh, load-more and the presenter callbacks share
 * pageIndex and loading: each non-empty page advances pageIndex, and finish clears loading. A
 * successful follow is posted as a FollowEvent on EventBus, which this activity also receives to
 * mark the user followed in its own list.
 */
package com.selveno.bdprofile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account.FollowPresenter2;
import app.account.RecommendPresenter;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdprofile.R;
import com.selveno.bdprofile.adapter.CommendUserAdapter;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import statusbar.StatusBarUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.FollowEvent;

public class CommendUserActivity extends NeedLoginActivity implements OnRefreshListener, LoadingRecyclerView.LoadListener, View.OnClickListener {
	public ImageView backBtn;
	public CustomSmartRefreshLayout refreshLayout;
	public LoadingRecyclerView userList;
	public LoadingView loadingView;
	public CommendUserAdapter adapter;
	public RecommendPresenter listPresenter;
	public RelativeLayout page_out;
	/**
	 * The next page to request, starting at 1; page 1 replaces the adapter data and later pages
	 * are appended.
	 */
	public int pageIndex = 1;
	public int pageSize = 15;
	/**
	 * True while a load-more request is outstanding, so a second scroll to the end does not send a
	 * duplicate request.
	 */
	public boolean loading = false;
	public FollowPresenter2 followPresenter;

	public static void start(Context context) {
		Intent intent = new Intent(context, CommendUserActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initListener() {
		// EventBus throws if the same subscriber registers twice; the isRegistered check skips
		// that case.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		backBtn.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);

		// 初始化关注presenter
		followPresenter = new FollowPresenter2(new FollowPresenter2.FollowCallback() {
			@Override
			public void onFollowed(String target, int followType) {
				// 关注之后，需要将其他地方的相同数据的也变成关注
				FollowEvent msg = new FollowEvent(target, System.currentTimeMillis());
				// Other screens holding the same user, and this one through doFollowSuccess, mark
				// that user followed when this event arrives.
				EventBus.getDefault().post(msg);
			}

			@Override
			public void error(int errCode, String errMsg) {

			}
		}, this, this);

		adapter = new CommendUserAdapter(this);
		adapter.setCallback(new CommendUserAdapter.FollowListener() {
			@Override
			public void onFollowClick(String id, int followType, int type) {
				//关注操作
				followPresenter.follow(id, followType, type);
			}
		});
		userList.setup(new LinearLayoutManager(this), adapter);
		userList.setLoadListener(this);

		listPresenter = new RecommendPresenter(this, this, new RecommendPresenter.RecommendView() {
			@Override
			public void onRecommendLoaded(List users) {
				if (pageIndex == 1) {
					adapter.setData(users);
				} else {
					adapter.addData(users);
				}
				// With pageSize 15, a page of 15 moves pageIndex from 1 to 2 and keeps load-more
				// on; a later page of 7 is appended, moves it to 3 and switches to no-more. An
				// empty page leaves pageIndex unchanged.
				if (!users.isEmpty()) {
					pageIndex++;
				}
				if (users.size() < pageSize) {
					// 已经是最后一页
					userList.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
				} else {
					userList.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
				}
			}

			@Override
			public void error(int code, String msg) {
				ToastUtil.showToast(msg);
			}

			@Override
			public void finish() {
				// Runs when the presenter ends a request: it stops the refresh, allows load-more
				// again and hides the initial loading view.
				refreshLayout.finishRefresh();
				loading = false;
				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.hide();
				}
			}
		});
	}

	@Override
	public void initView() {
		// 视图初始化
		setContentView(R.layout.activity_commend_user);

	    StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
		backBtn = findViewById(R.id.back);
		refreshLayout = findViewById(R.id.refresh);
		userList = findViewById(R.id.user_list);
		loadingView = findViewById(R.id.loading);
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

	@Override
	public void initData() {
		// 加载推荐用户
		listPresenter.loadRecommend(pageIndex, pageSize);
	}

	@Override
	public void onRefresh(RefreshLayout layout) {
		// 下拉刷新，从第一页重新加载
		pageIndex = 1;
		// Resets the list's load-more state so pages after the fresh first one can be requested
		// again.
		userList.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
		loading = false;
		listPresenter.loadRecommend(pageIndex, pageSize);
	}

	@Override
	public boolean onLoadMore() {
		if (loading) {
			// Returns false without sending a request while one is outstanding, and true once a
			// new request has started.
			return false;
		}
		loading = true;
		listPresenter.loadRecommend(pageIndex, pageSize);
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering before super drops EventBus's reference to this activity, so no event
		// reaches it after it is destroyed.
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * MAIN delivery lets the adapter be changed on the UI thread whichever thread posted the
	 * event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void doFollowSuccess(FollowEvent event) {
		if (adapter != null) {
			adapter.markFollowed(event.target);
		}
	}

	@Override
	public void onStatusBarHeight(int h) {
		page_out.setPadding(0,h,0,0);
	}
}
