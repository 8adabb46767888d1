/*
 * Hosts a row of top tabs over a swipeable pager whose pages come from a loader for the current
 * tab id. Each page record becomes a child fragment plus tab data. initView must bind the views
 * before initData runs, because initData either requests the page list or, when the lists already
 * exist, rebuilds the pager from them. The loaded callback fills four collections that share one
 * index, then initViewPager wires the adapter, the custom tab views and a page listener.
 * selectedIndex is shared by the pager, the bold-title styling, saved state and setSelectPage,
 * which may be called before pages exist and is then kept as a pending id.
 */
package com.news.yingtianxia.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.toast.ToastUtil;

import com.selveno.bdarticles.fragment.CityFragment;
import com.selveno.bdarticles.fragment.VideoFragment;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.fragment.BlankFragment;
import com.selveno.bdelements.entity.Page;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.selveno.bdviews.function.BusyConnectView;
import com.selveno.bdviews.function.NetErrView;
import com.selveno.bdviews.viewpager.CustomViewPager;
import com.news.yingtianxia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import loader.PageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pages.PageFragmentFactory;
import pages.PageTypes;

import ui.tab.CustomTabCreator;

public class TopTabCenterFragment extends BaseFragment {

    //顶部导航工具栏
    private RelativeLayout topLayout;

    /**
     * Passed to the loader and to every created fragment; defaults to 3 and is replaced by the
     * saved "tabId" value when state is restored.
     */
    private int tabId = 3;
    /**
     * Page id asked for through setSelectPage, with -1 meaning none. It is kept so that a request
     * made before the pages load is applied when they arrive.
     */
    private int pendingPageId = -1;
    /**
     * pages, fragments, titles and tabInfos share one index: position i in each describes tab i.
     */
    private List<Page> pages;
    private List<BaseFragment> fragments;
    private String[] titles;
    /**
     * Current tab position. It decides which title is bold and is saved under "select_tab".
     */
    private int selectedIndex;

    private CustomViewPager viewPager;
    private SmartTabLayout tabLayout;
    private CustomTabCreator tabView;
    private Map<Integer, CustomTabCreator.TabData> tabInfos;

    private NetErrView netErrView;
    private BusyConnectView busyView;
    private PageLoader pageLoader;

    public TopTabCenterFragment() {
    }

    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The bar height is the system-bar top inset plus the dp44 dimension, e.g. a 72 px inset
        // and a 132 px dimension give 204 px.
        topLayout.getLayoutParams().height = inset.top + getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp44);

    }
    @Override
    public int getLayout() {
        return R.layout.fragment_top_tab_center;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only tabId is read here; the selected index is restored in onCreate.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
        }
    }
    @Override
    public void loadData() {

    }
    @Override
    public void initData() {
        // Non-null lists mean the pages were loaded earlier in this fragment instance and only the
        // view is new, so the pager is rebuilt without loading again.
        if (titles == null || fragments == null)
            loadPages();
        else
            initViewPager();
    }
    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.tab_viewpager);
        netErrView = view.findViewById(R.id.net_error);
        busyView = view.findViewById(R.id.busy_connect);
        topLayout = view.findViewById(R.id.top_relative);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state the first tab is selected. A saved index may be out of range for the
        // new page list, so initViewPager clamps it.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
            selectedIndex = savedInstanceState.getInt("select_tab");
        } else {
            selectedIndex = 0;
        }
    }
    @Override
    public void onPause() {
        if (fragments != null) {
            // Child video pages get onPause called directly, before this fragment's own pause.
            for (Fragment f : fragments) {
                if (f instanceof VideoFragment) {
                    // 暂停其中的视频页面
                    f.onPause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("select_tab", selectedIndex);
        outState.putInt("tabId", tabId);
    }

    @Override
    public void setInMain(boolean isMain) {
        super.setInMain(isMain);
        // Children built later take the flag from isInMain() at creation, so both paths keep them
        // in step.
        if (fragments != null) {
            for (BaseFragment f : fragments) {
                f.setInMain(isMain);
            }
        }
    }

    //根据页面id进行定位
    @Override
    public void setSelectPage(int pageId) {
        // Stored first so that a call made before the pages arrive is still applied by the loaded
        // callback.
        pendingPageId = pageId;
        if (pages == null)
            return;
        // An id that is not in the list leaves selectedIndex unchanged, and the current tab is
        // simply re-selected.
        for (Page page : pages) {
            if (page.getId() == pageId) {
                selectedIndex = pages.indexOf(page);
                viewPager.setCurrentItem(selectedIndex);
                break;
            }
        }
        viewPager.setCurrentItem(selectedIndex);
        updateTabTypeface();
    }

    /**
     * 获取每个页面的title、类型和配置属性
     */
    private void loadPages() {
        // Each call creates a new loader; the retry taps on the error views call this method
        // again.
        pageLoader = new PageLoader(getActivity(), this, new PageLoader.PageLoadCallback() {
            @Override
            public void onPagesLoaded(List<Page> pageList) {
                pages = new ArrayList<>();
                fragments = new ArrayList<>();
                // The array is sized for every page, skipped ones included, so only the first
                // pageIndex slots receive titles.
                titles = new String[pageList.size()];
                tabInfos = new HashMap<>();
                int pageIndex = 0;
                // pageIndex counts only kept pages. For example, ids [3,5,7] where 5 builds a
                // BlankFragment give tab 0 for id 3 and tab 1 for id 7.
                for (Page page : pageList) {
                    final BaseFragment fragment = PageFragmentFactory.create(Math.toIntExact(page.getId()), page.getType(), page.getConfig(), tabId);
                    // 不是不展示的页面
                    if (!(fragment instanceof BlankFragment)) {
                        if (fragment instanceof CityFragment) {
                            // The index is copied into a final local because pageIndex keeps
                            // changing after the lambda is created.
                            final int index = pageIndex;
                            ((CityFragment) fragment).setLocationListener(title -> updateTitle(index, title));
                        }
                        fragment.setListener(listener);
                        fragment.setInMain(isInMain());
                        fragments.add(fragment);
                        titles[pageIndex] = page.getTitle();
                        pages.add(page);
                        CustomTabCreator.TabData tabData = new CustomTabCreator.TabData(
                                page.getId(), page.getNavType(), page.getNavImageNor(), page.getNavImageSel(),
                                page.getTitle(), page.getImageRatio(), page.getBackRatio());
                        // The nav background and logo style replace the tab data's values only
                        // when the page supplies them.
                        if (page.getNavBackImg() != null) {
                            tabData.tag = page.getNavBackImg();
                        }
                        if (page.getNavLogoStyle() != null) {
                            tabData.style = page.getNavLogoStyle();
                        }
                        // 指定类型的页面调整颜色
                        if (PageTypes.LIGHT_BACK_TYPES.contains(page.getType())) {
                            // For light-background page types this parsed color is stored in the
                            // tab data's position field.
                            tabData.position = Color.parseColor("#F6F6F6");
                        }

                        tabInfos.put(pageIndex, tabData);

                        // Applies a pending setSelectPage id, e.g. pending 7 with kept ids [3,7]
                        // selects index 1.
                        if (page.getId() == pendingPageId) {
                            selectedIndex = pageIndex;
                        }
                        pageIndex += 1;

                    }
                }

                initViewPager();
            }

            // Runs when a city page reports a location title. It replaces both the stored title
            // and the visible tab text, then restyles the tabs.
            private void updateTitle(int index, String title) {
                titles[index] = title;
                ((TextView) tabLayout.getTabAt(index).findViewById(R.id.tv_tab_text)).setText(title);
                updateTabTypeface();
            }

            @Override
            public void onNetError() {
                // The error view stays visible until it is tapped; the tap reloads and hides it.
                netErrView.setVisibility(View.VISIBLE);
                netErrView.setClickListener(() -> {
                    loadPages();
                    netErrView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onServerBusy() {
                busyView.setVisibility(View.VISIBLE);
                busyView.setText("当前访问人数过多，请移步到抖音微视快手\n平台搜索并关注示例传媒观看");
                busyView.setClickListener(new BusyConnectView.ClickListener() {
                    @Override
                    public void onClick() {
                        loadPages();
                        busyView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void error(int statusCode, String description) {
                // Other failures show only the description as a toast and offer no retry view.
                ToastUtil.showToast(description);
            }

            @Override
            public void finish() {

            }
        });
        pageLoader.load(tabId);
    }

    private void initViewPager() {
        // The tab creator receives selectedIndex before the range clamp below runs.
        tabView = new CustomTabCreator(activity, tabInfos, selectedIndex);
        tabView.setColors(Color.WHITE, Color.WHITE);
        viewPager.setAdapter(new QuickFragmentPageAdapter<>(getChildFragmentManager(),
                fragments, titles));
        tabLayout.setCustomTabView(tabView);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        // Tab views exist only after setViewPager, so the styling must follow it.
        updateTabTypeface();
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                updateTabTypeface();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Clamps into range, e.g. a saved index of 4 with three pages becomes 2.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex > pages.size() - 1) {
            selectedIndex = pages.size() - 1;
        }
        viewPager.setCurrentItem(selectedIndex);
    }

    /**
     * 设置粗体
     */
    private void updateTabTypeface() {
        // Tab positions are walked by fragment count, which equals the tab count because the
        // adapter is built from the same list.
        for (int i = 0; i < fragments.size(); i++) {
            final View titleView = tabLayout.getTabAt(i).findViewById(R.id.tv_tab_text);
            if (i == selectedIndex) {
                ((TextView) titleView).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ((TextView) titleView).setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
