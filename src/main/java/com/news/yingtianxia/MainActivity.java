/*
 * Hosts the app's five bottom-tab pages and shows one at a time by hiding the others and showing
 * the chosen fragment in one transaction. initData reads the starting tab and sub-page from a
 * deep-link URI or from extras. It then starts the pop-up and floating adverts, and init shows
 * that tab. initListener builds the tab-bar data on a worker thread; the result is posted back to
 * the UI thread, which resets the bar and shows selectedTab again. The shared fields selectedTab,
 * selectedPage, currentTab and floatTabs tie tab switching to the floating advert, whose
 * visibility the fragments also drive through visibilityListener.
 */
package com.news.yingtianxia;

import app.events.Router;
import app.state.ActivityStack;
import app.state.AppConfig;
import update.AppUpdater;
import app.toast.ToastUtil;
import util.NumberUtils;
import settings.NotificationSettingsHelper;
import dialog.ConfirmDialog;
import dialog.DialogFactory;
import login.LoginManager;
import push.PushManager;
import web.PushState;
import exposure.ScrollStateListener;
import link.LinkDispatcher;
import tabs.TabIconManager;
import tabstyle.ColorType;
import tabstyle.IconType;
import advert.FloatAdvertiseLoader;
import advert.PopWindowLoader;
import ui.DarkModeUtils;
import statusbar.StatusBarUtil;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.selveno.bdadvertise.entity.FloatAdvertise;
import com.selveno.bdadvertise.entity.PopWindow;
import com.selveno.bdadvertise.floats.AdvFloatView;
import com.selveno.bdadvertise.popwindow.AdvPopView;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdbottomtab.EasyBottomView;
import com.selveno.bdbottomtab.entity.BottomTabData;
import com.selveno.bdconnector.data.PreferenceStore;
import com.news.yingtianxia.entity.BottomTab;
import com.news.yingtianxia.fragment.MainPageFragment;
import com.news.yingtianxia.fragment.MyPageFragment3;
import com.news.yingtianxia.fragment.SingleTitleFragment;
import com.news.yingtianxia.fragment.TopTabCenterFragment;
import com.news.yingtianxia.fragment.TopTabLeftFragment;
import com.news.yingtianxia.view.NoticePopDialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Gets its tab list from buildBottomTabs through updateBottomTabs; setBottomSelect moves its
     * highlight in step with showTab.
     */
    public EasyBottomView bottomTab;
    //记录打开的页面
    public int selectedTab = 1;
    /**
     * Sub-page index inside a tab; -1 is the default when no "sel" is given.
     */
    public int selectedPage = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    public long lastBackTime = 0;
    /**
     * Each page fragment below stays null until its tab is first shown, then is reused and only
     * hidden or shown.
     */
    public BaseFragment mainPageFragment;
    public BaseFragment topLeftFragment;
    public BaseFragment topCenterFragment;
    public BaseFragment singleTitleFragment;
    public BaseFragment myPageFragment;
    public AdvFloatView floatView;//浮动广告
    public FloatAdvertiseLoader advManager;//广告管理类
    /**
     * Raw list of Integer tab ids on which the floating advert may appear; null until the advert
     * loads, and showTab then keeps the float hidden.
     */
    public List floatTabs;//记录那些页面需要加载浮动广告
    /**
     * Built in loadAdvertise; each fragment gets the value it holds when showTab first creates
     * that fragment.
     */
    public ScrollStateListener visibilityListener;//浮动广告回调
    /**
     * Set at the start of every showTab; updateFloatView checks it against floatTabs.
     */
    public int currentTab = 0;//当前选择tab

    /**
     * Sets only "tab" and "url", so initData's extras branch keeps selectedPage at -1 and opens
     * the url through Router.
     */
    public static void start(Context context, int tab, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The status bar is made transparent before the layout is inflated; showTab repeats this
        // on each switch.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        setContentView(R.layout.activity_main);
        bottomTab = findViewById(R.id.bottom_tab);
        floatView = findViewById(R.id.adv_float);
    }

    @Override
    public void initListener() {

        // Replaces the default back behaviour with the press-twice-to-exit handling.
        registerBackCallback();

        // 后台线程处理数据
        new Thread(() -> {
            // Runs off the UI thread; buildBottomTabs posts its result back with runOnUiThread
            // before touching any view.
            buildBottomTabs();
        }).start();

        // Bar taps go through navigateIfChanged, so tapping the tab already shown does nothing.
        bottomTab.setOnTabChangeListener(tab -> {
            navigateIfChanged(tab);
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        boolean isRestart  = false;
        if (intent != null) {
            // A deep link carries its targets as query parameters. For ?tab=3&sel=2 this gives
            // selectedTab 3 and selectedPage 2; absent values use the fallbacks 1 and -1 passed to
            // NumberUtils.parseInt.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String tab = uri.getQueryParameter("tab");
                    String sel = uri.getQueryParameter("sel");
                    String id = uri.getQueryParameter("id");
                    selectedTab = NumberUtils.parseInt(tab, 1);
                    selectedPage = NumberUtils.parseInt(sel, -1);
                    String type = uri.getQueryParameter("type");
                    // type and id go to LinkDispatcher as they are, even when null.
                    LinkDispatcher.dispatch(this, type, id);
                }
            } else {
                // Non-view launches, such as from start, carry the same targets as int extras,
                // plus an optional url to open at once.
                selectedTab = intent.getIntExtra("tab", 1);
                selectedPage = intent.getIntExtra("sel", -1);
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    Router.openUrl(url, this);
                }
                // "restart" is only read in this branch, so a deep link always loads the pop
                // window.
                isRestart = intent.getBooleanExtra("restart", false);
            }
        }

        if (AppConfig.getInstance(this).isLogin()) {
            LoginManager.getInstance().register(this);
        }

        // A restarted activity skips the pop-up advert, so the pop-up does not show a second time.
        if (!isRestart) {
            loadPopWindow();
        }

        // Runs before init, so visibilityListener is already set when init's showTab creates the
        // first fragment.
        loadAdvertise();
        //显示选择的tab
        init();
    }

    @Override
    public void lockPortrait() {
        // Forces portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        //无限制
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Back needs two presses within 3000 ms to exit. A press at 10000 ms shows the toast. A second
     * press at 12500 ms (2500 ≤ 3000) finishes all activities; one at 14000 ms (4000 > 3000) only
     * restarts the window and toasts again.
     */
    private void registerBackCallback() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                long currentTime = System.currentTimeMillis();
                if (lastBackTime > 0 && currentTime - lastBackTime <= 3000) {
                    ActivityStack.getInstance().finishAll();
                } else {
                    lastBackTime = System.currentTimeMillis();
                    ToastUtil.showToast("再按一次退出应用");
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(callback);
    }

    private void init() {
        // The callback given to AppUpdater shows any recently stored notice through
        // showRecentNotice.
        AppUpdater.setCallBack(() -> {
            MainActivity.this.showRecentNotice();
        });
        AppUpdater.checkUpdate(this, false);
        // selectedTab holds whatever initData or onRestoreInstanceState last set, 1 by default.
        showTab(selectedTab);
        requestNotificationPermission();
    }

    public final void requestNotificationPermission() {
        if (PushState.isEnabled(this)) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, or when
            // PushState is disabled, nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Only asks when notifications are currently off; a null service skips the
                // request.
                if (manager != null && !manager.areNotificationsEnabled()) {
                    permissionHelper.launch(new String[] {
                                    Manifest.permission.POST_NOTIFICATIONS
                            },
                            this::onNotificationPermissionResult
                    );
                }
            }
        }
    }

    public final void onNotificationPermissionResult(Map<String, Boolean> perms) {
        // Only an explicit FALSE counts as a denial; a missing entry yields null and leaves push
        // settings untouched. On denial, "open" is set false in the "upush" preferences and push
        // is switched off.
        if (Boolean.FALSE.equals(perms.get(Manifest.permission.POST_NOTIFICATIONS))) {
            //获取通知权限失败
            SharedPreferences pref_upush = getSharedPreferences("upush", MODE_PRIVATE);
            pref_upush.edit().putBoolean("open", false).apply();
            PushManager.getInstance().setPushEnabled(this, false);
        }
    }

    private void navigateIfChanged(int tab) {
        // Ignores reselecting the current tab, so showTab does not rebuild state or refresh the
        // page again.
        if (tab == selectedTab) return;
        showTab(tab);
    }

    /**
     * Tab ids 1 to 5 map to the five fragment fields. Fragments hidden by a transaction stay
     * resumed, so onPause is called by hand. setInMain(false) makes updateFloatView ignore their
     * callbacks.
     */
    public void pauseOtherFragments(int tabId) {
        if (mainPageFragment != null && tabId != 1) {
            mainPageFragment.onPause();
            mainPageFragment.setInMain(false);
        }
        if (topLeftFragment != null && tabId != 2) {
            topLeftFragment.onPause();
            topLeftFragment.setInMain(false);
        }
        if (topCenterFragment != null && tabId != 3) {
            topCenterFragment.onPause();
            topCenterFragment.setInMain(false);
        }
        if (singleTitleFragment != null && tabId != 4) {
            singleTitleFragment.onPause();
            singleTitleFragment.setInMain(false);
        }
        if (myPageFragment != null && tabId != 5) {
            myPageFragment.onPause();
            myPageFragment.setInMain(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Steps in order: record currentTab, queue hides for every created fragment, move the bar
     * highlight, pause the other pages, then create if needed and show the target in the same
     * transaction. For a tabId outside 1 to 5 no case matches, so the transaction is never
     * committed.
     */
    public final void showTab(int tabId) {
        //记录当前tabId
        currentTab = tabId;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        setBottomSelect(tabId);
        pauseOtherFragments(tabId);
        selectedTab = tabId;
        Bundle args = new Bundle();
        args.putInt("tabId", tabId);

        switch (tabId) {
            case 1:
                // Created once, with a "tabId" argument and the current visibilityListener, then
                // added to fragment_container.
                if (mainPageFragment == null) {
                    mainPageFragment = new MainPageFragment();
                    mainPageFragment.setArguments(args);
                    mainPageFragment.setListener(visibilityListener);
                    ft.add(R.id.fragment_container, mainPageFragment);
                }
                ft.show(mainPageFragment);
                ft.commit();
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
                mainPageFragment.setInMain(true);
                break;
            case 2:
                if (topLeftFragment == null) {
                    topLeftFragment = new TopTabLeftFragment();
                    topLeftFragment.setArguments(args);
                    topLeftFragment.setListener(visibilityListener);
                    ft.add(R.id.fragment_container, topLeftFragment);
                }
                ft.show(topLeftFragment);
                ft.commit();
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
                topLeftFragment.setInMain(true);
                break;
            case 3:
                if (topCenterFragment == null) {
                    topCenterFragment = new TopTabCenterFragment();
                    // Only tab 3 gets "sel", and only when it is first created; later sub-page
                    // changes go through selectPage.
                    args.putInt("sel", selectedPage);
                    topCenterFragment.setArguments(args);
                    topCenterFragment.setListener(visibilityListener);
                    ft.add(R.id.fragment_container, topCenterFragment);
                }
                ft.show(topCenterFragment);
                ft.commit();
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
                topCenterFragment.setInMain(true);
                break;
            case 4: {
                if (singleTitleFragment == null) {
                    singleTitleFragment = new SingleTitleFragment();
                    singleTitleFragment.setArguments(args);
                    singleTitleFragment.setListener(visibilityListener);
                    ft.add(R.id.fragment_container, singleTitleFragment);
                }
                ft.show(singleTitleFragment);
                ft.commit();
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
                singleTitleFragment.setInMain(true);
            }
            break;
            case 5:
                if (myPageFragment == null) {
                    myPageFragment = new MyPageFragment3();
                    myPageFragment.setArguments(args);
                    myPageFragment.setListener(visibilityListener);
                    ft.add(R.id.fragment_container, myPageFragment);
                }
                ft.show(myPageFragment);
                ft.commit();
                StatusBarUtil.setTransparent(this);
                // The my-page fragment is told to refresh each time its tab is shown, not only
                // when it is created.
                if (myPageFragment instanceof MyPageFragment3) {
                    ((MyPageFragment3) myPageFragment).onResumeRefresh();
                }
                myPageFragment.setInMain(true);
                break;
        }
        //判断是否显示浮动广告
        if (floatTabs != null && floatTabs.contains(tabId)) {
            //浮动广告
            floatView.setVisibility(View.VISIBLE);
        } else {
            // contains(tabId) autoboxes to Integer and so matches the Integers stored by
            // loadAdvertise. INVISIBLE hides the float but keeps its layout space.
            floatView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only fragments already created are hidden; null ones are skipped.
     */
    public void hideAllFragments(FragmentTransaction ft) {
        if (mainPageFragment != null) ft.hide(mainPageFragment);
        if (topLeftFragment != null) ft.hide(topLeftFragment);
        if (topCenterFragment != null) ft.hide(topCenterFragment);
        if (singleTitleFragment != null) ft.hide(singleTitleFragment);
        if (myPageFragment != null) ft.hide(myPageFragment);
    }


    public void setBottomSelect(int tabId) {
        this.bottomTab.setSelect(tabId);
    }

    //定向跳转页面
    public void navigateTo(int tabId, int sel) {
        // Stored first so both branches see it. On the same tab selectPage applies it at once;
        // otherwise showTab switches tabs, and only a newly created tab 3 reads it.
        this.selectedPage = sel;
        if (selectedTab == tabId) {
            //选择子板块
            selectPage();
        } else {
            selectedTab = tabId;
            showTab(tabId);
        }
    }

    /**
     * Tab 5 has no sub-pages, so it is not handled. Each case calls the fragment that showTab
     * created for selectedTab.
     */
    public final void selectPage() {
        switch (selectedTab) {
            case 1:
                mainPageFragment.setSelectPage(selectedPage);
                break;
            case 3:
                topCenterFragment.setSelectPage(selectedPage);
                break;
            case 2:
                topLeftFragment.setSelectPage(selectedPage);
                break;
            case 4:
                singleTitleFragment.setSelectPage(selectedPage);
                break;
        }
    }

    public final void showRecentNotice() {
        // The stored "time" is a millisecond timestamp string. A value of 1000000 read at 1030000
        // is 30000 ms old, under 60000, so the notice shows. The key is then removed so it shows
        // once; a parse failure is swallowed and nothing shows.
        String recordTime = PreferenceStore.getString(this, "notice", "time");
        if (recordTime != null) {
            try {
                long noticeTime = Long.parseLong(recordTime);
                //1分钟内广播
                if ((System.currentTimeMillis() - noticeTime) < 60000) {
                    String recordText = PreferenceStore.getString(MainActivity.this, "notice", "text");
                    String recordUrl = PreferenceStore.getString(MainActivity.this, "notice", "url");
                    PreferenceStore.remove(MainActivity.this, "notice", "time");
                    NoticePopDialog2 noticePopDialog = new NoticePopDialog2(MainActivity.this);
                    noticePopDialog.bindData(recordText, recordUrl);
                    noticePopDialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    //加载广告
    public final void loadAdvertise() {
        // The loader is built once and reused by later calls; only load runs again.
        if (advManager == null) {
            advManager = new FloatAdvertiseLoader(this, new FloatAdvertiseLoader.Callback() {
                @Override
                public void onLoaded(FloatAdvertise advertise) {
                    if (advertise != null) {
                        // An empty tab list means the advert applies to all five tabs.
                        if (TextUtils.isEmpty(advertise.getShowTabs())) {
                            advertise.setShowTabs("1,2,3,4,5");
                        }
                        // Entries that fail to parse or are not positive are dropped. Tab 3 also
                        // adds ids 6, 7 and 8, so "2,3,x" gives [2, 3, 6, 7, 8].
                        String[] tabs = advertise.getShowTabs().split(",");
                        floatTabs = new ArrayList<>();
                        for (String tab : tabs) {
                            int tabId = NumberUtils.parseInt(tab, -1);
                            if (tabId > 0) {
                                floatTabs.add(tabId);
                            }
                            if (tabId == 3) {
                                floatTabs.add(6);
                                floatTabs.add(7);
                                floatTabs.add(8);
                            }
                        }
                        //加载浮动窗口
                        floatView.setData(advertise);
                        // Only shows the float here; for other tabs it keeps whatever visibility
                        // it already had.
                        if (floatTabs.contains(selectedTab)) {
                            floatView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no advert or on error the float is GONE, and floatTabs keeps its
                        // last value.
                        floatView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(int code, String message) {
                    floatView.setVisibility(View.GONE);
                }
            });
        }

        // Reassigned on every call; fragments that already got the old listener keep it.
        visibilityListener = (visible, fragment) -> {
            dispatchFloatViewUpdate(visible, fragment);
        };

        advManager.load();
    }

    public final void dispatchFloatViewUpdate(boolean visible, BaseFragment fragment) {
        // Fragment callbacks may come from any thread, so the update is moved to the UI thread.
        runOnUiThread(() -> updateFloatView(fragment, visible));
    }

    public final void updateFloatView(BaseFragment fragment, boolean visible) {
        // Only the fragment on screen counts: visible, resumed, attached and marked in main by
        // showTab. Calls from paused or hidden pages are dropped.
        if (fragment.isVisible()
                && fragment.isResumed()
                && !fragment.isDetached()
                && fragment.isInMain()
        ) {
            // true always hides the float; false shows it only if currentTab is listed. With
            // floatTabs [3, 6, 7, 8], false on tab 3 shows it, but on tab 5 it is hidden.
            if (visible || floatTabs == null || !floatTabs.contains(currentTab)) {
                floatView.hideFloat();
            } else {
                floatView.showFloat();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab survives recreation; selectedPage and the fragment fields are not saved.
        outState.putInt("tab", selectedTab);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 if "tab" was never saved.
        selectedTab = savedInstanceState.getInt("tab");
    }

    public final void loadPopWindow() {
        // A new loader is built on each call. A null pop window and any error are ignored.
        PopWindowLoader loader = new PopWindowLoader(this, new PopWindowLoader.Callback() {
            @Override
            public void onLoaded(PopWindow popWindow) {
                if (popWindow == null) {
                    return;
                }
                showPopWindow(popWindow);
            }

            @Override
            public void error(int code, String message) {

            }
        });
        loader.load();
    }


    //显示弹出框
    public AdvPopView popView;

    public final void showPopWindow(PopWindow advertise) {
        // One pop view is kept and reused; each advert only replaces its picture and link.
        if (popView == null) {
            popView = new AdvPopView(this);
        }
        popView.setContent(advertise.getPic(), advertise.getLink());
        popView.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only this request code is handled; the dialog text asks for the camera.
            case 186593:
                // Any dialog held by DialogFactory is dismissed before the result is handled.
                if (DialogFactory.get(this) != null && DialogFactory.get(this).isShowing()) {
                    DialogFactory.get(this).dismiss();
                }
                // An empty grant array, as for an interrupted request, counts as a denial, like an
                // explicit refusal.
                if ((grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    final ConfirmDialog cameraDialog = new ConfirmDialog(MainActivity.this);
                    PackageManager pm = getPackageManager();
                    ApplicationInfo applicationInfo = getApplicationInfo();
                    // The app's label goes at the front of the dialog title and message.
                    CharSequence appName = pm.getApplicationLabel(applicationInfo);
                    cameraDialog.setTitle(appName.toString() + "需要申请摄像头权限");
                    cameraDialog.setMessage(appName.toString() + "需申请摄像头拍摄权限以便您能通过扫一扫、上传照片或视频实现扫描二维码服务。拒绝或取消授权不影响使用其他服务");
                    cameraDialog.setNegativeButton("取消", () -> {
                        cameraDialog.dismiss();
                    });
                    cameraDialog.setPositiveButton("去设置", () -> {
                        // Opens this app's system settings page, then closes the dialog.
                        startActivity(NotificationSettingsHelper.getAppSettingsIntent(this));
                        cameraDialog.dismiss();
                    });
                    cameraDialog.show();
                }
                break;
        }
    }

    public final void openNotificationSettings(ConfirmDialog dialog) {
        // Opens notification settings and then dismisses the dialog passed in.
        NotificationSettingsHelper.open(this, null);
        dialog.dismiss();
    }

    //重置底部tab图标与顺序
    public final void updateBottomTabs(List tabs) {
        // Must run on the UI thread. After new data the bar's selection is reapplied by showing
        // selectedTab again.
        bottomTab.setData(tabs);
        showTab(selectedTab);
    }

    public final void buildBottomTabs() {
        // Builds tabs 1 to 5 in order. With no TabIconManager entry a built-in tab is used.
        // Otherwise tabType 2 gives a network image tab, 1 a network change tab and anything else
        // a network normal tab. Each network tab gets local selected and normal icons as fallback.
        TabIconManager tabIcon = TabIconManager.getInstance(this);
        List tabs = new ArrayList<>();
        // Dark mode 1 selects the red icon set for every fallback icon below.
        boolean skin = DarkModeUtils.getMode(this) == 1 ? true : false;
        // themeDark is passed to each parse call as its fallback colour.
        int invalidColor = ResourcesCompat.getColor(getResources(), R.color.themeDark, getTheme());
        BottomTab tab = tabIcon.getTab(1);
        if (tab == null) {
            tabs.add(BottomTabData.createNormalTab(1, false, R.attr.bottomMainIcon, getString(R.string.tab1), R.color.main_tab_color, IconType.ATTR, ColorType.SELECTOR));
        } else {
            if (tab.getTabType() == 2) {
                tabs.add(BottomTabData.createNetImageTab(tab.parse(skin, getString(R.string.tab1), invalidColor), false, skin ? R.mipmap.tab_icon_home_sel_red : R.mipmap.tab_icon_home_sel, skin ? R.mipmap.tab_icon_home_nor_red : R.mipmap.tab_icon_home_nor));
            } else if (tab.getTabType() == 1) {
                tabs.add(BottomTabData.createNetChangeTab(tab.parse(skin, getString(R.string.tab1), invalidColor), false, skin ? R.mipmap.tab_icon_home_sel_red : R.mipmap.tab_icon_home_sel, skin ? R.mipmap.tab_icon_home_nor_red : R.mipmap.tab_icon_home_nor));
            } else {
                tabs.add(BottomTabData.createNetNormalTab(tab.parse(skin, getString(R.string.tab1), invalidColor), false, skin ? R.mipmap.tab_icon_home_sel_red : R.mipmap.tab_icon_home_sel, skin ? R.mipmap.tab_icon_home_nor_red : R.mipmap.tab_icon_home_nor));
            }
        }

        tab = tabIcon.getTab(2);
        if (tab == null) {
            tabs.add(BottomTabData.createNormalTab(2, false, R.attr.bottomVideoIcon, getString(R.string.tab2), R.color.main_tab_color, IconType.ATTR, ColorType.SELECTOR));
        } else {
            if (tab.getTabType() == 2) {
                tabs.add(BottomTabData.createNetImageTab(tab.parse(skin, getString(R.string.tab2), invalidColor), false, skin ? R.mipmap.tab_icon_viedio_sel_red : R.mipmap.tab_icon_viedio_sel, skin ? R.mipmap.tab_icon_viedio_nor_red : R.mipmap.tab_icon_viedio_nor));
            } else if (tab.getTabType() == 1) {
                tabs.add(BottomTabData.createNetChangeTab(tab.parse(skin, getString(R.string.tab2), invalidColor), false, skin ? R.mipmap.tab_icon_viedio_sel_red : R.mipmap.tab_icon_viedio_sel, skin ? R.mipmap.tab_icon_viedio_nor_red : R.mipmap.tab_icon_viedio_nor));
            } else {
                tabs.add(BottomTabData.createNetNormalTab(tab.parse(skin, getString(R.string.tab2), invalidColor), false, skin ? R.mipmap.tab_icon_viedio_sel_red : R.mipmap.tab_icon_viedio_sel, skin ? R.mipmap.tab_icon_viedio_nor_red : R.mipmap.tab_icon_viedio_nor));
            }
        }

        tab = tabIcon.getTab(3);
        if (tab == null) {
            // The built-in tab 3 is an image-only tab with the true flag and no label, unlike the
            // other four.
            tabs.add(BottomTabData.createImageTab(3, true, R.attr.bottomMediaIcon, IconType.ATTR));
        } else {
            if (tab.getTabType() == 2) {
                tabs.add(BottomTabData.createNetImageTab(tab.parse(skin, getString(R.string.tab3), invalidColor), false, skin ? R.mipmap.tab_icon_quanzi_sel_red : R.mipmap.tab_icon_quanzi_sel, skin ? R.mipmap.tab_icon_quanzi_nor_red : R.mipmap.tab_icon_quanzi_nor));
            } else if (tab.getTabType() == 1) {
                tabs.add(BottomTabData.createNetChangeTab(tab.parse(skin, getString(R.string.tab3), invalidColor), false, skin ? R.mipmap.tab_icon_quanzi_sel_red : R.mipmap.tab_icon_quanzi_sel, skin ? R.mipmap.tab_icon_quanzi_nor_red : R.mipmap.tab_icon_quanzi_nor));
            } else {
                tabs.add(BottomTabData.createNetNormalTab(tab.parse(skin, getString(R.string.tab3), invalidColor), false, skin ? R.mipmap.tab_icon_quanzi_sel_red : R.mipmap.tab_icon_quanzi_sel, skin ? R.mipmap.tab_icon_quanzi_nor_red : R.mipmap.tab_icon_quanzi_nor));
            }
        }

        tab = tabIcon.getTab(4);
        if (tab == null) {
            tabs.add(BottomTabData.createNormalTab(4, false, R.attr.bottomServiceIcon, getString(R.string.tab4), R.color.main_tab_color, IconType.ATTR, ColorType.SELECTOR));
        } else {
            if (tab.getTabType() == 2) {
                tabs.add(BottomTabData.createNetImageTab(tab.parse(skin, getString(R.string.tab4), invalidColor), false, skin ? R.mipmap.tab_icon_service_sel_red : R.mipmap.tab_icon_service_sel, skin ? R.mipmap.tab_icon_service_nor_red : R.mipmap.tab_icon_service_nor));
            } else if (tab.getTabType() == 1) {
                tabs.add(BottomTabData.createNetChangeTab(tab.parse(skin, getString(R.string.tab4), invalidColor), false, skin ? R.mipmap.tab_icon_service_sel_red : R.mipmap.tab_icon_service_sel, skin ? R.mipmap.tab_icon_service_nor_red : R.mipmap.tab_icon_service_nor));
            } else {
                tabs.add(BottomTabData.createNetNormalTab(tab.parse(skin, getString(R.string.tab4), invalidColor), false, skin ? R.mipmap.tab_icon_service_sel_red : R.mipmap.tab_icon_service_sel, skin ? R.mipmap.tab_icon_service_nor_red : R.mipmap.tab_icon_service_nor));
            }
        }

        tab = tabIcon.getTab(5);
        if (tab == null) {
            tabs.add(BottomTabData.createNormalTab(5, false, R.attr.bottomUserIcon, getString(R.string.tab5), R.color.main_tab_color, IconType.ATTR, ColorType.SELECTOR));
        } else {
            if (tab.getTabType() == 2) {
                tabs.add(BottomTabData.createNetImageTab(tab.parse(skin, getString(R.string.tab5), invalidColor), false, skin ? R.mipmap.tab_icon_porfile_sel_red : R.mipmap.tab_icon_porfile_sel, skin ? R.mipmap.tab_icon_porfile_nor_red : R.mipmap.tab_icon_porfile_nor));
            } else if (tab.getTabType() == 1) {
                tabs.add(BottomTabData.createNetChangeTab(tab.parse(skin, getString(R.string.tab5), invalidColor), false, skin ? R.mipmap.tab_icon_porfile_sel_red : R.mipmap.tab_icon_porfile_sel, skin ? R.mipmap.tab_icon_porfile_nor_red : R.mipmap.tab_icon_porfile_nor));
            } else {
                tabs.add(BottomTabData.createNetNormalTab(tab.parse(skin, getString(R.string.tab5), invalidColor), false, skin ? R.mipmap.tab_icon_porfile_sel_red : R.mipmap.tab_icon_porfile_sel, skin ? R.mipmap.tab_icon_porfile_nor_red : R.mipmap.tab_icon_porfile_nor));
            }
        }

        // Views may only change on the UI thread, so the finished list is posted there.
        runOnUiThread(() -> {
            updateBottomTabs(tabs);
        });
    }


    @Override
    public void onDestroy() {
        // The base class is torn down first; any dialog DialogFactory holds for this activity is
        // then released.
        super.onDestroy();
        // Releases the permission dialog kept for this activity.
        if (DialogFactory.get(this) != null) {
            DialogFactory.get(this).release();
        }
    }
}
