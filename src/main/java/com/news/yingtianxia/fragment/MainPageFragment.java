/*
 * Hosts the home screen's channel tabs: a header view above a SmartTabLayout bound to a ViewPager
 * with one child fragment per channel page. Pages come from PageLoader, are reconciled with the
 * remote list by mergePages into PageStore, and are then re-read by loadChannelPages, which builds
 * the fragments and binds the pager on the main thread. The fields pages, fragments, titles,
 * tabDataMap and selectedTab are shared state, and buildPageFragments must fill them before
 * setupViewPager or updateSelectedTab can use them. The header callback runs a camera-permission
 * check and then a barcode scan, whose result is opened as a link or copied. The plus button opens
 * channel editing, and its result rebuilds the tabs.
 */
package com.news.yingtianxia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.toast.ToastUtil;

import com.selveno.bdarticles.fragment.CityFragment;
import com.selveno.bdarticles.fragment.VideoFragment;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbase.fragment.BlankFragment;
import com.selveno.bdelements.activity.ChannelEditActivity;
import com.selveno.bdelements.entity.Page;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.function.BusyConnectView;
import com.selveno.bdviews.function.NetErrView;
import com.selveno.bdviews.viewpager.CustomViewPager;
import com.selveno.tools.activity.CustomCaptureActivity;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.news.yingtianxia.R;
import com.news.yingtianxia.entity.HeadData;
import com.news.yingtianxia.view.SpreadableHeadView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import channel.PageFetcher;
import channel.PageStore;

import loader.PageLoader;

import date.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dialog.DialogFactory;

import pages.PageFragmentFactory;
import pages.PageTypes;

import app.events.Router;

import ui.tab.CustomTabCreator;

import permission.PermissionUtil;

import settings.NotificationSettingsHelper;

import util.DensityUtil;

import head.HeadConfig;

/**
 * 文章列表
 */
public class MainPageFragment extends BaseFragment implements View.OnClickListener{

    public SpreadableHeadView headView;
    public SmartTabLayout tabLayout;
    public CustomViewPager viewPager;
    public ImageView plusButton;
    /**
     * Passed to every PageLoader.load call and to each child fragment; saved and restored under
     * the "tabId" key.
     */
    public int tabId;
    /**
     * Position of the current tab among the built fragments, and also the key into tabDataMap;
     * clamped against pages.size() before the pager is moved.
     */
    public int selectedTab;
    public CustomTabCreator tabView;
    public QuickFragmentPageAdapter pagerAdapter;
    public List<BaseFragment> fragments;
    /**
     * Indexed by tab position and sized to pages.size() when fragments are built; a CityFragment's
     * listener overwrites its entry with the detected city.
     */
    public String[] titles;
    /**
     * Keys are tab positions (0, 1, …) and each value's tabId holds the page id, so page ids are
     * turned into positions by searching the values.
     */
    public Map<Integer, CustomTabCreator.TabData> tabDataMap;
    public PageLoader pageLoader;
    public LinearLayout container;
    public List<Page> pages;

    public int selectNavColor;
    public int defaultNavColor;
    /**
     * Page id requested through setSelectPage; -1 means none, and buildPageFragments moves
     * selectedTab to the position whose page id matches it.
     */
    public int selectPageId = -1;

    public ActivityResultLauncher<ScanOptions> scanLauncher;

    @Override
    public int getLayout() {
        return R.layout.fragment_main_page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because AndroidX only allows
        // registerForActivityResult before the fragment is started; its results go to
        // handleScanResult.
        scanLauncher = registerForActivityResult(new ScanContract(), this::handleScanResult);
        // Reads the same keys onSaveInstanceState writes, so a recreated fragment reopens on the
        // same tab.
        if (savedInstanceState != null){
            tabId = savedInstanceState.getInt("tabId");
            selectedTab = savedInstanceState.getInt("select_tab");
        } else {
            selectedTab = 0;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabId", tabId);
        outState.putInt("select_tab", selectedTab);
    }

    @Override
    public void initView(View view) {
        headView = (SpreadableHeadView) view.findViewById(R.id.top_relative);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.tab_viewpager);
        plusButton = view.findViewById(R.id.nav_plus_btn);
        container = view.findViewById(R.id.out);
    }

    @Override
    public void initData() {
        HeadData data = HeadConfig.load(activity);
        // The custom header is used only when the flag is 0 and an image path exists. Its height
        // keeps the configured aspect ratio at full screen width; for example, screen width 1080
        // with a 750×300 header gives 1080*300/750 = 432 px, multiplying before dividing to keep
        // precision.
        if (data.getAppHomeHeaderOpen() == 0 && !TextUtils.isEmpty(data.getFilePath())) {//显示融合头部
            int height = (DensityUtil.getScreenWidth(activity) * data.getAppHomeHeaderHeight()) / data.getAppHomeHeaderWidth();
            headView.getLayoutParams().height = height;
            headView.setHeadBg(data.getFilePath());
        }

        // try-with-resources releases the TypedArray after both colors are read; themeDark is the
        // fallback when the theme does not define an attribute.
        try (TypedArray a = activity.getTheme().obtainStyledAttributes(null, R.styleable.themeAttr, 0, 0)) {
            selectNavColor = a.getColor(R.styleable.themeAttr_pageNavSelectColor, getResources().getColor(R.color.themeDark));
            defaultNavColor = a.getColor(R.styleable.themeAttr_pageNavDefaultColor, getResources().getColor(R.color.themeDark));
        }
        // On first creation nothing is built, so the full load starts. If the lists survived view
        // recreation, only the pager and tabs are rebound to them.
        if (titles == null || fragments == null) {
            initPageLoader();
        } else {
            setupViewPager();
        }
        // A tap on the header's callback starts the permission → scan flow.
        headView.setCallback(this::requestCameraPermission);
        plusButton.setOnClickListener(this);
    }

    @Override
    public void onWindowInsets(WindowInsetsCompat windowInsetsCompat) {
        // Sets the header height to the status bar inset plus a 44dp bar. Because initData also
        // sets this height, whichever of the two runs last decides it.
        Insets inset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        int height = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp44);
        headView.getLayoutParams().height = inset.top + height;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // If an earlier load never produced fragments, returning to the screen retries the whole
        // load.
        if (fragments == null) {
            initPageLoader();
        }
    }

    @Override
    public void onPause() {
        // Only VideoFragment children get an explicit onPause call here, and they get it before
        // this fragment's own super.onPause.
        if (fragments != null){
            for (Fragment fragment : fragments){
                if (fragment instanceof VideoFragment)
                    fragment.onPause();
            }
        }
        super.onPause();
    }

    /**
     * 恢复状态
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only tabId is recovered here; selectedTab is restored in onCreate.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt("tabId");
        }
    }

    public final void requestCameraPermission(){
        String[] permissions = {Manifest.permission.CAMERA};
        // Without the permission, an explanatory dialog is shown and the system request is made at
        // once; the outcome is handled in onCameraPermissionResult. With the permission, scanning
        // starts directly.
        if (!PermissionUtil.hasPermissions(permissions, activity)) {
            String appName = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
            String msg = appName + "需申请摄像头拍摄权限以便您能通过扫一扫、上传照片或视频实现扫描二维码服务。拒绝或取消授权不影响使用其他服务";
            DialogFactory dialog = DialogFactory.createDialog(activity);
            dialog.setTitle(appName + "需要申请摄像头权限");
            dialog.setMessage(msg);
            dialog.show();

            requestPermissions(permissions, result -> onCameraPermissionResult(permissions, appName, result));

        }else {
            startScan();
        }
    }

    /**
     * Shown after a denial. The positive button leads to the app's system settings page, and the
     * negative button only closes the dialog.
     */
    private void showPermissionDialog(String msg) {
        new MyAlertDialog.AlertBuilder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("去设置", btn -> openAppSettings(btn))
                .setNegativeButton("取消", btn -> {})
                .create().show();
    }

    private void openAppSettings(View btn) {
        Intent intent = NotificationSettingsHelper.getAppSettingsIntent(activity);
        startActivity(intent);
    }

    public final void startScan(){
        // Accepts every barcode format, uses the custom capture activity on camera 0 with a beep,
        // and lets the scanner rotate; the result arrives in handleScanResult through
        // scanLauncher.
        ScanOptions options = new ScanOptions();
        options.setDesiredFormats(ScanOptions.ALL_CODE_TYPES)
                .setCaptureActivity(CustomCaptureActivity.class)
                .setPrompt("请扫描二维码/条形码")
                .setCameraId(0)
                .setBeepEnabled(true)
                .setOrientationLocked(false);
        scanLauncher.launch(options);
    }

    /**
     * A null result or null contents (scan cancelled) does nothing. Text containing "//" is
     * treated as a link, and any other text is copied to the clipboard.
     */
    private void handleScanResult(ScanIntentResult result){
        if (result != null) {
            String content = result.getContents();
            if (content != null) {
                if (content.contains("//")) {
                    if (content.startsWith("bdy") || content.startsWith("http") || content.startsWith("https")) {
                        Router.openUrl(content, activity);
                    } else {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(content));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            // Starting the activity throws when no installed app handles the URI;
                            // the code then copies the text and tells the user the third-party app
                            // is missing.
                            if (FormatUtils.copyToClipboard(result.getContents(), activity))
                                ToastUtil.showToast("您所打开的第三方App未安装！二维码内容已复制到剪贴板");
                        }
                    }
                } else {
                    if (FormatUtils.copyToClipboard(result.getContents(), activity)) ToastUtil.showToast("二维码内容已复制到剪贴板");
                }
            }
        }
    }

    /**
     * Dismisses the dialog that DialogFactory returns for this activity; called from
     * onCameraPermissionResult once the permission outcome arrives.
     */
    public final void dismissProgress() {
        DialogFactory dialog = DialogFactory.createDialog(activity);
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == plusButton) {
            openChannelEdit();
        }
    }

    @Override
    public void setSelectPage(int pageId){
        selectPageId = pageId;
        // Before any tabs are built, the request is only recorded.
        if (tabDataMap == null) return;
        Set<Integer> keys = tabDataMap.keySet();
        for (int key : keys) {
            CustomTabCreator.TabData data = tabDataMap.get(key);
            if (data != null && data.tabId == pageId) {
                selectedTab = key;
                break;
            }
        }
        viewPager.setCurrentItem(selectedTab);
        updateSelectedTab();
    }

    /**
     * 填充viewpager
     */
    public final void setupViewPager() {
        if (activity == null) return;
        tabView = new CustomTabCreator(activity, tabDataMap, selectedTab);
        pagerAdapter = new QuickFragmentPageAdapter<>(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setCustomTabView(tabView);
        tabLayout.setViewPager(viewPager);
        // tabView is assigned above, so updateSelectedTab can restyle the tabs right after they
        // are bound.
        updateSelectedTab();
        // Keeps selectedTab and the header image/colors in step with swipes and tab taps.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                updateSelectedTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Keeps a restored or requested index inside the page count; for example, a saved
        // selectedTab of 7 with 4 pages becomes 3.
        if (selectedTab < 0) selectedTab = 0;
        if (selectedTab > pages.size() -1) selectedTab = pages.size() -1;
        viewPager.setCurrentItem(selectedTab);
    }

    public final void loadChannelPages() {
        // Reads the pages currently kept locally and rebuilds the whole pager from them; called
        // after merging and also as the fallback on network or server failure.
        new PageFetcher(activity).fetchPages(new PageFetcher.FetchCallback() {
            @Override
            public void onPagesFetched(List<Page> storedPages) {
                pages = storedPages;
                // Fragment building and view binding are posted to the main looper so they run on
                // the UI thread whatever thread delivers the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        buildPageFragments();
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

    private void initPageLoader() {
        // The callback sends loaded pages to mergePages and shows error messages as toasts. On
        // network or server trouble it still shows the locally kept pages and lays a retry view
        // over the screen.
        pageLoader = new PageLoader(getActivity(), MainPageFragment.this, new PageLoader.PageLoadCallback() {
            @Override
            public void onPagesLoaded(List<Page> tabPages) {
                if (tabPages == null) return;
                mergePages(tabPages);
            }

            @Override
            public void finish() {

            }

            @Override
            public void error(int code, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onNetError() {
                if (activity == null) return;
                // Builds the tabs from local data first, so the screen is not empty behind the
                // error view.
                loadChannelPages();
                NetErrView netErrView = new NetErrView(activity);
                netErrView.setClickListener(new NetErrView.ClickListener() {
                    @Override
                    public void onClick() {
                        // Retrying reuses the same loader and callback, so a later success goes
                        // through mergePages again; the overlay is removed immediately, not after
                        // the reload succeeds.
                        pageLoader.load(tabId);
                        container.removeView(netErrView);
                    }
                });
                // The overlay fills the container and covers the tabs until it is clicked.
                container.addView(netErrView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onServerBusy() {
                loadChannelPages();
                BusyConnectView busyConnectView = new BusyConnectView(getActivity());
                busyConnectView.setText("当前访问人数过多，请移步到抖音微视快手\n平台搜索并关注示例资讯观看");
                busyConnectView.setClickListener(new BusyConnectView.ClickListener() {
                    @Override
                    public void onClick() {
                        pageLoader.load(tabId);
                        container.removeView(busyConnectView);
                    }
                });
                container.addView(busyConnectView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        pageLoader.load(tabId);
    }

    /**
     * Reconciles the loaded pages with the remote list in PageStore. Matching is by id, and only
     * pages whose type is in PageTypes.tabTypes are ever deleted. finish then calls
     * loadChannelPages, so the tabs are rebuilt from the updated store.
     */
    private void mergePages(List<Page> tabPages) {
        PageFetcher fetcher = new PageFetcher(activity);
        PageStore store = new PageStore(activity);
        fetcher.syncPages(new PageFetcher.FetchCallback() {
            @Override
            public void onPagesFetched(List<Page> remotePages) {
                // An empty or null remote list deletes every local tab-type page and keeps other
                // types.
                if (remotePages == null || remotePages.size() == 0) {
                    for (Page cache : tabPages) {
                        if (PageTypes.getInstance().tabTypes.contains(cache.getType())) {
                            store.delete(cache);
                        }
                    }
                    return;
                }
                // A remote page with a local match updates the local copy and is not inserted when
                // its type is a tab type. A match of another type is inserted as well. An
                // unmatched remote page, for example a new id 4, is always inserted.
                for (Page remote : remotePages) {
                    boolean existed = false;
                    Page cache = null;
                    for (Page local : tabPages) {
                        if (remote.getId().equals(local.getId())) {
                            existed = true;
                            cache = local;
                            break;
                        }
                    }
                    if (existed) {
                        // Example: local 1 and remote 0 gives local 0; if either value is 2, the
                        // local value is kept.
                        if (!remote.getCommended().equals(cache.getCommended()) && remote.getCommended() != 2 && cache.getCommended() != 2) {
                            //两者都不是2时，才根据云端的配置更新是否推荐
                            cache.setCommended(remote.getCommended());
                        }
                        store.update(cache);
                        if (PageTypes.getInstance().tabTypes.contains(remote.getType())) {
                            continue;
                        }
                    }
                    store.insert(remote);
                }
                // A local page missing from the remote list is deleted only when its type is a tab
                // type; pages of other types stay even when absent remotely.
                for (Page cache : tabPages) {
                    boolean removed = true;
                    for (Page remote :remotePages) {
                        if (remote.getId().equals(cache.getId())) {
                            removed = false;
                            break;
                        }
                    }
                    if (removed && PageTypes.getInstance().tabTypes.contains(cache.getType())) {
                        store.delete(cache);
                    }
                }
            }

            @Override
            public void error() {
                // On sync failure, the stored pages are left as they are.
            }

            @Override
            public void finish() {
                loadChannelPages();
            }
        });
    }

    /**
     * 打开频道编辑页
     */
    public final void openChannelEdit() {
        // The activity's result is delivered to onChannelEditResult.
        Intent intent = new Intent(getActivity(), ChannelEditActivity.class);
        startActivityForResult(intent, this::onChannelEditResult);
    }

    /**
     * 选择频道页返回结果回调
     */
    public final void onChannelEditResult(ActivityResult result) {
        //选择页面修改后返回
        if (result.getResultCode() == 200 && result.getData() != null) {
            // Only result code 200 with data replaces the page list. The first time, full setup
            // runs because tabView does not exist yet; afterwards a fresh adapter and tab map are
            // bound and the tab strip is rebound to them.
            pages = result.getData().getParcelableArrayListExtra("mychannels");
            buildPageFragments();
            if (tabView == null) {
                setupViewPager();
            } else {
                viewPager.setAdapter(new QuickFragmentPageAdapter<>(getChildFragmentManager(), fragments, titles));
                tabView.setTabDataMap(tabDataMap);
                tabLayout.setViewPager(viewPager);
            }
        }
        // Keeps the clamp below from dereferencing null when no edit result has ever supplied
        // pages.
        if (pages == null) {
            pages = new ArrayList<>();
        }
        //直接返回选择的pageId
        long id = result.getData() != null ? result.getData().getLongExtra("selected", -1) : -1;
        // Only positive ids count; -1 (missing extra or no data) keeps the current selection. The
        // id is matched against TabData.tabId just as in setSelectPage.
        if (id > 0 && tabDataMap != null) {
            for (Map.Entry<Integer, CustomTabCreator.TabData> entry : tabDataMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().tabId == id) {
                    selectedTab = entry.getKey();
                    break;
                }
            }
        }
        // Clamped again because the new page list may be shorter than the old selection.
        if (selectedTab < 0) selectedTab = 0;
        if (selectedTab > pages.size() -1) selectedTab = pages.size() -1;
        //选择页面后设置选中项
        viewPager.setCurrentItem(selectedTab);
        updateSelectedTab();
    }

    /**
     * 根据pages生成 fragments 和titles
     */
    public final void buildPageFragments() {
        // titles is sized to pages.size(), while fragments gets one entry per page that is not
        // blank.
        fragments = new ArrayList<>();
        titles = new String[pages.size()];
        tabDataMap = new HashMap<>();
        int index = 0;
        for (Page page : pages) {
            // Math.toIntExact throws ArithmeticException for an id outside int range.
            BaseFragment fragment = PageFragmentFactory.create(Math.toIntExact(page.getId()), page.getType(),
                    page.getConfig(), tabId);
            // Blank results are skipped without advancing index, so tab positions stay contiguous
            // across the shown pages.
            if (fragment instanceof BlankFragment) continue;
            if (fragment instanceof CityFragment) {
                // The position is captured now, so a later location update renames this tab's
                // title and tab text rather than the currently selected tab.
                int tabPosition = index;
                ((CityFragment) fragment).setLocationListener(new CityFragment.LocationListener() {
                    @Override
                    public void onLocationChanged(String city) {
                        titles[tabPosition] = city;
                        TextView tabText = (TextView) tabLayout.getTabAt(tabPosition).findViewById(R.id.tv_tab_text);
                        tabText.setText(city);
                        updateSelectedTab();
                    }
                });
            }
            // Each child shares this host's listener and current inMain flag; setInMain later
            // passes changes on to them.
            fragment.setListener(listener);
            fragment.setInMain(isInMain());
            fragments.add(fragment);
            titles[index] = page.getTitle();
            CustomTabCreator.TabData data = new CustomTabCreator.TabData(page.getId(), page.getNavType(), page.getNavImageNor(),
                    page.getNavImageSel(),
                    page.getTitle(),page.getImageRatio(),page.getBackRatio());
            if (page.getNavBackImg() != null) data.tag = page.getNavBackImg();
            if (page.getNavLogoStyle() != null) data.style = page.getNavLogoStyle();
            // For light-background page types, the tab data's position field holds the color
            // #F6F6F6, which updateSelectedTab copies into backColor.
            if (PageTypes.LIGHT_BACK_TYPES.contains(page.getType())) data.position = Color.parseColor("#F6F6F6");//浅色tab
            tabDataMap.put(index, data);
            // The selection request from setSelectPage is applied here as the tabs are numbered;
            // with the default -1 nothing matches and selectedTab is unchanged.
            if (page.getId() == selectPageId) {
                selectedTab = index;
            }
            index ++;
        }
    }

    /**
     * 更新选中tab的顶部图片
     */
    private void updateSelectedTab(){
        // Returns until fragments have been built. Once titles is set, tabView must also exist,
        // which setupViewPager guarantees.
        if (titles == null) return;
        tabView.updateSelection(selectedTab, tabLayout);
        // The selected tab's header image, logo style and background color are copied into
        // topImage, topStyle and backColor; a missing entry leaves them unchanged.
        CustomTabCreator.TabData topData = tabDataMap.get(selectedTab);
        if (topData !=null){
            topImage = topData.tag;
            topStyle = topData.style;
            backColor = topData.position;
        }

    }

    @Override
    public void setInMain(boolean inMain) {
        super.setInMain(inMain);
        // Passes the flag on to every child built so far; children created later get it in
        // buildPageFragments.
        if (fragments != null){
            for (BaseFragment fragment : fragments){
                fragment.setInMain(inMain);
            }
        }
    }

    public final void onCameraPermissionResult(String[] perms, String appName, Map<String, Boolean> result) {
        // The dismissal is posted to the main looper. The permission is then re-checked through
        // PermissionUtil: if granted, the scan starts; if the system still allows a rationale, a
        // dialog pointing to settings is shown; otherwise nothing happens.
        new Handler(Looper.getMainLooper()).post(() -> dismissProgress());
        if (PermissionUtil.hasPermissions(perms, activity)) {
            startScan();
        } else if (PermissionUtil.shouldShowRationale(perms, activity)) {
            String msg = appName + "需申请摄像头拍摄权限以便您能通过扫一扫、上传照片或视频实现扫描二维码服务。拒绝或取消授权不影响使用其他服务";
            showPermissionDialog(msg);
        }
    }

}
