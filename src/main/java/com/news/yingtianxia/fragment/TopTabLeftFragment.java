/*
 * Shows a tab strip over a swipeable pager whose pages are fetched from a loader for the tab id,
 * plus a search button that opens a search screen. initView binds the views. initData then
 * attaches the search click handler and either loads the pages or rebuilds the pager from lists
 * kept from an earlier view. showPages turns a page list into fragment, title, page and tab-data
 * collections indexed by tab position, then calls initViewPager. The fragment is itself the tab
 * layout's page-change listener, so selection changes update selectedIndex and restyle the titles;
 * selectedIndex is also saved, restored and set through setSelectPage.
 */
package com.news.yingtianxia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.selveno.bdelements.activity.SearchActivity;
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

/**
 * Acts as both the page-change listener passed to the tab layout and the click listener of the
 * search button.
 */
public class TopTabLeftFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //顶部导航工具栏
    private RelativeLayout topLayout;
    /**
     * Bound in initView; initData attaches this fragment as its click listener.
     */
    private ImageView searchButton;

    /**
     * Current tab position. It is saved as "select_tab", restored in onCreate and clamped to the
     * page count when the pager is built.
     */
    private int selectedIndex = 0;
    /**
     * Passed to the loader and to every created fragment; defaults to 2 and is replaced by the
     * saved "tabId" value when state is restored.
     */
    private int tabId = 2;
    /**
     * Page id asked for through setSelectPage, with -1 meaning none, so that a request made before
     * loading is applied in showPages.
     */
    private int pendingPageId = -1;

    /**
     * pages, fragments, titles and tabInfos share one index: position i in each describes tab i.
     */
    private List<Page> pages;
    private List<BaseFragment> fragments;
    private String[] titles;

    private CustomViewPager viewPager;
    private SmartTabLayout tabLayout;
    private CustomTabCreator tabView;
    private Map<Integer, CustomTabCreator.TabData> tabInfos;

    private NetErrView netErrView;
    private BusyConnectView busyView;
    private PageLoader pageLoader;

    public TopTabLeftFragment() {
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
        return R.layout.fragment_top_tab_left;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only tabId is read here; onCreate also restores the selected index.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
        }
    }
    @Override
    public void loadData() {

    }
    @Override
    public void initData() {
        // searchButton must already be bound by initView, or this throws.
        searchButton.setOnClickListener(this);
        // Non-null lists mean the pages were built earlier in this instance, so only the pager is
        // rebuilt and no new load is made.
        if (titles == null || fragments == null)
            loadPages();
        else
            initViewPager();
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.tab_viewpager);
        searchButton = view.findViewById(R.id.nav_search_btn);
        netErrView = view.findViewById(R.id.net_error);
        busyView = view.findViewById(R.id.busy_connect);
        topLayout = view.findViewById(R.id.top_relative);
    }
    @Override
    public void onClick(View v) {
        // Only the search button uses this listener.
        if (v == searchButton){
            openSearch();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
            // A saved index may exceed the new page count; initViewPager clamps it.
            selectedIndex = savedInstanceState.getInt("select_tab");
        } else {
            selectedIndex = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The styling reads selectedIndex, so it is set before the restyle.
        selectedIndex = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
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
        // Children built later take the flag from isInMain() in showPages, so both paths keep them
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
        // Stored first so that a call made before the pages arrive is applied by showPages.
        pendingPageId = pageId;
        if (pages == null)
            return;
        // An id that is not in the list leaves selectedIndex unchanged, and the current tab is
        // re-selected.
        for (Page page : pages) {
            if (page.getId() == pageId) {
                selectedIndex = pages.indexOf(page);
                viewPager.setCurrentItem(selectedIndex);
                break;
            }
        }
        viewPager.setCurrentItem(selectedIndex);
        updateTabStyles();
    }

    /**
     * 获取每个页面的title、类型和配置属性
     */
    private void loadPages() {
        // Each call creates a new loader; the retry taps below call this method again.
        pageLoader = new PageLoader(activity, this, new PageLoader.PageLoadCallback() {
            @Override
            public void onPagesLoaded(List<Page> pageList) {
                showPages(pageList);
            }

            @Override
            public void onNetError() {
                // The error view stays visible until it is tapped; the tap reloads and hides it.
                netErrView.setVisibility(View.VISIBLE);
                netErrView.setClickListener(new NetErrView.ClickListener() {
                    @Override
                    public void onClick() {
                        loadPages();
                        netErrView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onServerBusy() {
                // Unlike the network error path, the busy view is shown with whatever text it
                // already holds.
                busyView.setVisibility(View.VISIBLE);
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

    /**
     * Public entry that builds the tabs from any page list; initView must have run first because
     * initViewPager uses the bound views. Each call replaces all four collections.
     */
    public final void showPages(List<Page> pageList) {
        pages = new ArrayList<>();
        fragments = new ArrayList<>();
        // Sized for every page, skipped ones included, so only the first pageIndex slots receive
        // titles.
        titles = new String[pageList.size()];
        tabInfos = new HashMap<>();
        int pageIndex = 0;
        // pageIndex counts only kept pages, e.g. ids [3,5,7] where 5 builds a BlankFragment give
        // tab 0 for id 3 and tab 1 for id 7.
        for (Page page : pageList) {
            final BaseFragment fragment = PageFragmentFactory.create(Math.toIntExact(page.getId()), page.getType(), page.getConfig(), tabId);
            // 不是不展示的页面
            if (!(fragment instanceof BlankFragment)) {
                if (fragment instanceof CityFragment) {
                    // Copied into a final local because pageIndex keeps changing after the
                    // listener is created.
                    final int index = pageIndex;
                    ((CityFragment) fragment).setLocationListener(new CityFragment.LocationListener() {
                        @Override
                        public void onLocationChanged(String title) {
                           // A reported location title replaces both the stored title and the
                           // visible tab text, and the restyle then reapplies size and weight.
                           titles[index] = title;
                           ((TextView) tabLayout.getTabAt(index).findViewById(R.id.tv_tab_text)).setText(title);
                            updateTabStyles();
                        }
                    });
                }
                fragment.setListener(listener);
                // 状态传递
                fragment.setInMain(isInMain());
                // 加入fragment数据
                fragments.add(fragment);
                // 标题
                titles[pageIndex] = page.getTitle();
                // 加入页面列表
                pages.add(page);
                CustomTabCreator.TabData tabData = new CustomTabCreator.TabData(
                        page.getId(), page.getNavType(), page.getNavImageNor(), page.getNavImageSel(),
                        page.getTitle(), page.getImageRatio(), page.getBackRatio());
                // The nav background and logo style replace the tab data's values only when the
                // page supplies them.
                if (page.getNavBackImg() != null) {
                    tabData.tag = page.getNavBackImg();
                }
                if (page.getNavLogoStyle() != null) {
                    tabData.style = page.getNavLogoStyle();
                }
                // 指定类型的页面调整颜色
                if (PageTypes.LIGHT_BACK_TYPES.contains(page.getType())) {
                    // For light-background page types this parsed color is stored in the tab
                    // data's position field.
                    tabData.position = Color.parseColor("#F6F6F6");
                }

                tabInfos.put(pageIndex, tabData);

                // 跳转的起始页面
                if (page.getId() == pendingPageId) {
                    // Applies a pending setSelectPage id, e.g. pending 7 with kept ids [3,7]
                    // selects index 1.
                    selectedIndex = pageIndex;
                }
                pageIndex += 1;

            }
        }
        initViewPager();
    }

    private void initViewPager() {
        // The tab creator receives selectedIndex before the range clamp below runs.
        tabView = new CustomTabCreator(activity, tabInfos, selectedIndex);
        tabView.setColors(Color.WHITE, Color.WHITE);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new QuickFragmentPageAdapter<>(getChildFragmentManager(),
                fragments, titles));
        tabLayout.setCustomTabView(tabView);
        tabLayout.setViewPager(viewPager);
        // Tab views exist only after setViewPager, so the styling must follow it.
        updateTabStyles();
        tabLayout.setOnPageChangeListener(this);
        // Clamps into range, e.g. a saved index of 4 with three pages becomes 2.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex > pages.size() - 1) {
            selectedIndex = pages.size() - 1;
        }
        viewPager.setCurrentItem(selectedIndex);
    }

    private void updateTabStyles() {
        // The selected tab gets the pageTabFontSelect size and bold type, the others
        // pageTabFontDefault and normal type. The single-argument setTextSize treats the value as
        // sp.
        for (int i = 0; i < fragments.size(); i++) {
            final View titleView = tabLayout.getTabAt(i).findViewById(R.id.tv_tab_text);
            if (i == selectedIndex) {
                // 选中
                ((TextView) titleView).setTextSize(getResources().getInteger(R.integer.pageTabFontSelect));
                ((TextView) titleView).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // 未选中
                ((TextView) titleView).setTextSize(getResources().getInteger(R.integer.pageTabFontDefault));
                ((TextView) titleView).setTypeface(Typeface.DEFAULT);
            }
        }
    }
    private void openSearch() {
        // Opens the search screen from the host activity and passes no extras.
        Intent intent = new Intent(activity ,SearchActivity.class);
        startActivity(intent);
    }
}
