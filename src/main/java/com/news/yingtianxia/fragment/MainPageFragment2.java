/*
 * Home page that shows channel tabs in a pager with a rotating strip of hot searches above them.
 * initView(View) finds the views. initView() then either loads channels through PageLoader or,
 * when fragments already exist, only rebuilds the pager. Server channels are merged into the local
 * store by syncPages, whose finish callback calls loadPages. loadPages reads the subscribed pages,
 * buildFragments makes one child fragment and one title per page, and setupViewPager binds them
 * and fetches hot searches. The channel edit screen returns a new page list and a selected id
 * through onActivityResult. tabId and selectedTab are saved to and restored from the Bundle, and
 * visibility, attach and detach are passed on to the child fragments.
 */
package com.news.yingtianxia.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api.HotSearchApi;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdbase.fragment.BaseFragment;
import app.network.ApiObserver;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdelements.activity.ChannelEditActivity;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdelements.entity.Page;
import com.selveno.bdelements.entity.search.HotSearch;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.selveno.bdviews.function.BusyConnectView;
import com.selveno.bdviews.function.NetErrView;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.viewpager.CustomViewPager;
import com.news.yingtianxia.R;
import com.news.yingtianxia.view.CameraMenuWindow;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import background.IoScheduler;

import mainthread.MainScheduler;

import app.network.RetrofitFactory;

import autodispose2.AutoDispose;

import pages.PageFragmentFactory;

import pages.PageTypes;

import app.toast.ToastUtil;

import util.DensityUtil;

import channel.PageStore;

import channel.PageFetcher;

import loader.PageLoader;

/**
 * 主页
 */

public class MainPageFragment2 extends BaseFragment implements View.OnClickListener {

    //频道编辑Activity请求码
    private static final int CHANNEL_EDIT_REQUEST_CODE = 38146;
    //标签ID
    public int tabId;
    //频道页面
    public List<Page> pages;
    //选中频道
    public int selectedTab;

    public BaseImageView channelEditView;
    public BaseImageView moreView;
    public SmartTabLayout tabLayout;
    public CustomViewPager viewPager;
    public EditText searchEdit;
    public ViewFlipper hotSearchFlipper;
    public LinearLayout container;

    /**
     * Built from fragments and titles; index i of both lists matches index i of pages, since
     * buildFragments fills them together.
     */
    public QuickFragmentPageAdapter<BaseFragment> pageAdapter;
    public List<BaseFragment> fragments;
    public String[] titles;
    /**
     * Kept in a field so the retry clicks on the busy and error views can call load again.
     */
    public PageLoader channelPresenter;

    /**
     * 启动搜索
     */
    public final void startSearch() {
        // Reached both from a click on searchEdit and from searchEdit gaining focus.
        startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * 获取热门搜索词，并添加到轮播中显示
     */
    public final void loadHotSearch() {
        // 通过 Retrofit 创建 API 对象
        HotSearchApi hotSearchApi = RetrofitFactory.forApp(this.activity)
                .buildRetrofitWithLog(false, false).create(HotSearchApi.class);
        // The request runs on the IO scheduler and the result is delivered on the main thread
        // because it touches views; AutoDispose ties the subscription to this fragment's
        // lifecycle, so it is disposed when the matching lifecycle event is reached.
        hotSearchApi.getHotSearches()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result<List<HotSearch>>>(activity) {
                    @Override
                    public void onSuccess(Result<List<HotSearch>> listResult) {
                        // Any code other than 200 leaves the flipper's current items unchanged.
                        if (listResult.getCode() != 200) {
                            return;
                        }
                        List<HotSearch> hotSearches = listResult.getData();
                        hotSearchFlipper.removeAllViews();
                        // A null or empty list still adds one placeholder item
                        // (R.string.na), so the flipper is never left empty by a
                        // successful reply.
                        if (hotSearches == null || hotSearches.size() == 0) {
                            LinearLayout textLayout = new LinearLayout(MainPageFragment2.this.getContext());
                            textLayout.setOrientation(LinearLayout.VERTICAL);
                            TextView textView = new TextView(MainPageFragment2.this.getContext());
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            // 设置文字颜色
                            TypedValue typedValue = new TypedValue();
                            // The colour comes from the theme attribute sub_text_color. With
                            // resolveRefs true, typedValue.data holds the final colour value.
                            MainPageFragment2.this.activity.getTheme().resolveAttribute(
                                    R.attr.sub_text_color, typedValue, true);
                            textView.setTextColor(typedValue.data);
                            // setTextSize(float) takes sp, so these items are drawn at 12sp.
                            textView.setTextSize(12);
                            textView.setText(R.string.na);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textLayout.addView(textView);
                            hotSearchFlipper.addView(textLayout);
                            // Stops here so the loop below never runs on a null list.
                            return;
                        }
                        // The flipper is cleared above, so each call to loadHotSearch, which runs
                        // from every setupViewPager, shows only the latest set.
                        for (HotSearch hotSearch: hotSearches) {
                            LinearLayout textLayout = new LinearLayout(MainPageFragment2.this.getContext());
                            textLayout.setOrientation(LinearLayout.VERTICAL);
                            TextView textView = new TextView(MainPageFragment2.this.getContext());
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            // 设置文字颜色
                            TypedValue typedValue = new TypedValue();
                            MainPageFragment2.this.activity.getTheme().resolveAttribute(
                                    R.attr.sub_text_color, typedValue, true);
                            textView.setTextColor(typedValue.data);
                            textView.setTextSize(12);
                            // Each hot search name becomes one single-line item, cut off with an
                            // ellipsis when it is too long.
                            textView.setText(hotSearch.getName());
                            textView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textLayout.addView(textView);
                            hotSearchFlipper.addView(textLayout);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void initData() { initView(); }

    @Override
    public void loadData() { }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        // All three click listeners go to onClick, which chooses the action by view id.
        moreView.setOnClickListener(this);
        channelEditView.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        // Only gaining focus opens the search screen.
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                startSearch();
            }
        });
    }

    /**
     * 加载频道
     */
    public final void loadChannels() {
        channelPresenter = new PageLoader(activity, this, new PageLoader.PageLoadCallback() {
            @Override
            public void onPagesLoaded(List<Page> channelPages) {
                // A null list is ignored, so any pages already shown stay as they are.
                if (channelPages == null) {
                    return;
                }
                // The merge into local storage ends with the subscribed pages being shown, through
                // syncPages' finish callback.
                syncPages(channelPages);
            }

            // Shows the locally subscribed pages first and then lays a busy view over the
            // container; its retry reloads with the same tabId and removes the busy view at once,
            // without waiting for the result.
            @Override
            public void onServerBusy() {
                // 显示本地已订阅频道
                loadPages();
                // 显示繁忙页面
                BusyConnectView busyConnectView = new BusyConnectView(getActivity());
                busyConnectView.setText("当前访问人数过多，请移步到抖音微视快手\n平台搜索并关注星河新闻观看");
                busyConnectView.setClickListener(new BusyConnectView.ClickListener() {
                    @Override
                    public void onClick() {
                        channelPresenter.load(tabId);
                        container.removeView(busyConnectView);
                    }
                });
                container.addView(busyConnectView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Unlike the busy case, only the error view is added here; no local pages are loaded.
            @Override
            public void onNetError() {
                // 加载错误
                NetErrView netErrView = new NetErrView(activity);
                netErrView.setClickListener(new NetErrView.ClickListener() {
                    @Override
                    public void onClick() {
                        channelPresenter.load(tabId);
                        container.removeView(netErrView);
                    }
                });
                container.addView(netErrView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void finish() {

            }

            @Override
            public void error(int errCode, String message) {
                ToastUtil.showToast(message);
            }

        });
        // tabId stays 0 unless it was restored from a Bundle in onCreate or restoreState.
        channelPresenter.load(tabId);
    }

    /**
     * 设置 fragment viewPager
     */
    public final void setupViewPager() {
        // Each call makes a new adapter from the current fragments and titles, replacing the one
        // the pager had before.
        pageAdapter = new QuickFragmentPageAdapter<BaseFragment>(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pageAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        // Styles selectedTab right away, because onPageSelected fires only on later page changes.
        updateTabStyles();
        // 设置 viewPager 滚动监听
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                // selectedTab follows the pager position and is written to the Bundle in
                // onSaveInstanceState.
                selectedTab = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        });

        // 开始热门搜索
        loadHotSearch();
    }

    /**
     * 更新频道页面
     * @param newPages 新的频道页面
     */
    public final void syncPages(final List<Page> newPages) {
        final PageFetcher pageFetcher = new PageFetcher(activity);
        final PageStore pageDao = new PageStore(activity);

        // 获取本地频道
        pageFetcher.fetchPages(new PageFetcher.FetchCallback() {
            @Override
            public void finish() {
                // 加载已订阅频道
                loadPages();
            }

            @Override
            public void error() {
                // 在本地数据库插入新数据
                Page[] newLocalPages = new Page[newPages.size()];
                newPages.toArray(newLocalPages);
                // On this path every new page is saved, without the supported-type check used in
                // onPagesFetched.
                pageDao.save(Arrays.asList(newLocalPages));
            }

            @Override
            public void onPagesFetched(List<Page> localPages) {
                // 如果没有本地频道，直接插入
                if (localPages == null || localPages.size() == 0) {
                    for (Page newPage: newPages) {
                        // 如果不支持，则不存储
                        if (PageTypes.getInstance().tabTypes.contains(newPage.getType())) {
                            pageDao.insert(newPage);
                        }
                    }
                    return;
                }
                // 更新本地已有的频道页面
                for (Page localPage: localPages) {
                    boolean found = false;
                    for (Page newPage: newPages) {
                        if (!localPage.getId().equals(newPage.getId())) continue;
                        // 已存在，保留本地的位置和推荐状态
                        newPage.setPosition(localPage.getPosition());
                        // The local commended value wins unless the two already match or the
                        // server sends 2. Example: local 1 and new 0 gives 1; local 1 and new 2
                        // keeps 2.
                        if (!localPage.getCommended().equals(newPage.getCommended())
                        && newPage.getCommended() != 2) {
                            newPage.setCommended(localPage.getCommended());
                        }
                        pageDao.update(newPage);

                        found = true;
                        break;
                    }
                    // 新数据中没有或类型不支持则删除
                    if (!found || !PageTypes.getInstance().tabTypes.contains(localPage.getType())) {
                        pageDao.delete(localPage);
                    }
                }
                // 插入本地没有的频道页面(对于支持的类型)
                for (Page newPage: newPages) {
                    boolean found = false;
                    for (Page localPage: localPages) {
                        if (newPage.getId().equals(localPage.getId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found && PageTypes.getInstance().tabTypes.contains(newPage.getType())) {
                        pageDao.insert(newPage);
                    }
                }
            }
        });
    }

    /**
     * 加载已订阅的页面
     */
    public final void loadPages() {
        PageFetcher pageFetcher = new PageFetcher(this.activity);
        // Reads only the subscribed pages; the merge result in syncPages decides which ones these
        // are.
        pageFetcher.fetchSubscribed(new PageFetcher.FetchCallback() {
            @Override
            public void onPagesFetched(List<Page> localPages) {
                // pages is set before the post, and buildFragments in the posted task reads it.
                pages = localPages;
                // 在 UI 线程设置 adapter
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void run() {
                        // 获取到本地数据之后自动设置viewPager
                        buildFragments();
                        // 设置适配器
                        setupViewPager();
                    }
                });
            }

            @Override
            public void error() {

            }

            @Override
            public void finish() {

            }
        });
    }

    /**
     * 显示拍照菜单
     */
    public final void showCameraMenu() {
        // The popup is 100dp wide and as tall as its content; with a transparent background and
        // outside touches enabled, a tap outside dismisses it.
        CameraMenuWindow moreMenu = new CameraMenuWindow(this.activity, DensityUtil.dp2px(this.activity, 100f), LinearLayout.LayoutParams.WRAP_CONTENT);
        moreMenu.setBackgroundDrawable(new ColorDrawable(0x00000000));
        moreMenu.setOutsideTouchable(true);
        moreMenu.setTouchable(true);
        // The -76dp x offset moves the popup left of moreView's left edge.
        moreMenu.showAsDropDown(moreView, DensityUtil.dp2px(this.activity, -76), 0);
    }

    /**
     * 打开频道编辑页面
     */
    public final void openChannelEdit() {
        Intent intent = new Intent(this.activity, ChannelEditActivity.class);
        // The result is handled in onActivityResult under the same request code.
        startActivityForResult(intent, CHANNEL_EDIT_REQUEST_CODE);
    }

    /**
     * 更新主Tab
     */
    public final void updateTabStyles() {
        // titles is null until the first buildFragments, so there are no tabs to style yet.
        if (titles == null) {
            return;
        }
        for (int i = 0 ; i < titles.length ; i++) {
            // Each tab view is cast to a TextView. For example, with three titles and selectedTab
            // 1, tab 1 becomes 18sp bold and tabs 0 and 2 become 16sp normal.
            View view = tabLayout.getTabAt(i);
            if (i == selectedTab) {
                TextView textView = (TextView) view;
                textView.setTextSize(18);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                TextView textView = (TextView) view;
                textView.setTextSize(16);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * 构建页面
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void buildFragments() {
        // Both the list and the array are rebuilt from scratch, so no fragment from an earlier
        // build stays in them.
        fragments = new ArrayList<>();
        titles = new String[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            final Page channelPage = pages.get(i);
            // 根据页面类型创建
            BaseFragment fragment = PageFragmentFactory.create(
                    Math.toIntExact(channelPage.getId()),
                    channelPage.getType(), channelPage.getConfig(), tabId);
            // The listener and the isInMain state come from BaseFragment, so each child starts
            // with this fragment's current visibility.
            fragment.setListener(listener);
            fragment.setInMain(isInMain());
            fragments.add(fragment);
            titles[i] = channelPage.getTitle();
        }
    }

    /**
     * 从 Bundle 获取数据
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only tabId is restored here; selectedTab is restored in onCreate.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // A recreated view whose fragments already exist skips the network load and only sets up
        // the new pager again.
        if (titles == null || fragments == null) {
            // 加载频道
            loadChannels();
        } else {
            // The fragments are reused, so the new pager gets them without another channel
            // request.
            setupViewPager();
        }
        // Listeners are bound on both paths, because the view objects are new each time.
        bindListeners();
    }

    /**
     * 设置视图
     */
    @Override
    public void initView(View view) {
        RelativeLayout topLayout = view.findViewById(R.id.top_layout);
        tabLayout = view.findViewById(R.id.main_tab);
        viewPager = view.findViewById(R.id.main_page);
        channelEditView = view.findViewById(R.id.channel_edit);
        moreView = view.findViewById(R.id.myPhoto);
        searchEdit = view.findViewById(R.id.search_edit);
        container = view.findViewById(R.id.ll);
        BaseImageView scanView = view.findViewById(R.id.btnQr);
        hotSearchFlipper = view.findViewById(R.id.hot_search);
    }

    /**
     * @param requestCode 申请码
     * @param resultCode 结果码
     * @param data 数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes and a null data intent skip straight to super; resultCode 200 is the
        // edit screen's value for a changed channel list.
        if (requestCode == CHANNEL_EDIT_REQUEST_CODE && data != null) {
            // 处理频道编辑结果
            if (resultCode == 200) {
                // 重新设置频道
                pages = data.getParcelableArrayListExtra("mychannels");
                // The adapter is replaced directly rather than through setupViewPager, so neither
                // the hot-search reload nor the page-change listener setup runs here.
                buildFragments();
                viewPager.setAdapter(new QuickFragmentPageAdapter<BaseFragment>(getChildFragmentManager(), fragments, titles));
                tabLayout.setViewPager(viewPager);
            }
            // selected holds a page id, -1 by default, and only positive ids are looked up.
            // Example: select 5 with page ids [3, 5, 9] gives selectedTab 1; an id with no match
            // keeps the previous selectedTab.
            long select = data.getLongExtra("selected", -1);
            if (select > 0) {
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i).getId() == select) {
                        selectedTab = i;
                        break;
                    }
                }
            }
            // A negative index is clamped to the first tab before the pager is moved.
            if (selectedTab < 0) {
                selectedTab = 0;
            }
            // Moves the pager and restyles the tabs to match the chosen index.
            viewPager.setCurrentItem(selectedTab);
            updateTabStyles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main_page2;
    }

    /**
     * fragment 激活时设置 visibility
     *
     * @param isVisibleToUser true 可见
     */
    @Override
    public void setInMain(boolean isVisibleToUser) {
        // Before buildFragments has run, fragments is null and nothing is passed on.
        super.setInMain(isVisibleToUser);
        // 通知子界面
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                fragment.setInMain(isVisibleToUser);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The child fragments get onAttach directly from this fragment, right after its own
        // attach.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onAttach(context);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onDetach();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three registered views map one to one to search, camera menu and channel edit; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.search_edit:
                startSearch();
                break;
            case R.id.myPhoto:
                showCameraMenu();
                break;
            case R.id.channel_edit:
                openChannelEdit();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化创建时调用
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the fragment is recreated both values come back from the Bundle; a fresh start
        // selects the first tab.
        if (savedInstanceState != null) {
            // 销毁并恢复时（app被杀死）
            tabId = savedInstanceState.getInt("tabId");
            selectedTab = savedInstanceState.getInt("select_tab");
        } else {
            selectedTab = 0;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys are read in onCreate, and tabId in restoreState as well.
        outState.putInt("tabId", tabId);
        outState.putInt("select_tab", selectedTab);
    }
}
