/*
 * Drives a profile page: initView binds the views, initData wires clicks and starts the loaders,
 * and the stored user is re-read whenever the page resumes, the login check resets or a
 * UserInfoUpdateEvent arrives. Logged-in users get points, level and a flag-controlled menu row,
 * each from its own loader, while logged-out users see a login prompt. Extra menu rows come from
 * element configs that are parsed as JSON and appended to functionLines. Scroll changes switch the
 * status bar between transparent and window color and feed an exposure tracker, and a one-thread
 * scheduler reports scroll stops after two idle seconds.
 */
package com.news.yingtianxia.fragment;

import update.AppUpdater;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import app.toast.ToastUtil;

import com.selveno.bdarticles.activity.UsreActiveActivity;
import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.fragment.CheckLoginFragment;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdelements.activity.LinkFullActivity;
import com.selveno.bdintegral.activity.InviteActivity;
import com.selveno.bdintegral.activity.MissionActivity2;
import com.selveno.bdintegral.entity.IntegralCount;
import com.selveno.bdintegral.entity.UserLevel;
import com.selveno.bdrobot.activity.RobotActivity2;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.news.yingtianxia.R;
import com.news.yingtianxia.activity.MySettingActivity;
import com.news.yingtianxia.entity.TotalCount;
import com.news.yingtianxia.view.UserPageLineMenuView3;

import ui.DarkModeUtils;
import statusbar.StatusBarUtil;

import f3.ElementLoader;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import o5.UserInfoUpdateEvent;
import image.ImageLoader;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.state.AppConfig;

import app.account.FlagPresenter;

import mission.IntegralCountLoader;
import u3.UserLevelLoader;

import app.events.Router;

import app.network.ApiClientConfig;

import we.TotalCountLoader;

import callback.RequestListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * View fields are assigned in initView and must be set before initData attaches listeners to them.
 */
public class MyPageFragment3 extends CheckLoginFragment implements View.OnClickListener {
    public NestedScrollView scroll;
    public BaseImageView settingTop;
    public LinearLayout loginContainer;
    public CircleImageView headpic;
    public TextView nickname;
    public BaseImageView levelIcon;
    public TextView levelName;
    public TextView integralNum;
    public LinearLayout subscribeBtn;
    public LinearLayout collectBtn;
    public LinearLayout historyBtn;
    public LinearLayout missionBtn;
    public LinearLayout functionLines;
    public TextView bottomData;
    public LinearLayout levelIntegralContainer;
    public UserPageLineMenuView3 robotMenu;
    public UserPageLineMenuView3 inviteMenu;
    public UserPageLineMenuView3 integralShopMenu;
    public UserPageLineMenuView3 agreementMenu;
    public UserPageLineMenuView3 suggestMenu;
    public UserPageLineMenuView3 versionMenu;
    public UserPageLineMenuView3 privacyMenu;
    public UserPageLineMenuView3 settingMenu;
    public RelativeLayout titleContainer;
    public UserPageLineMenuView3 oaMenu;
    public RelativeLayout levelContainer;


    //状态栏是否保持透明
    public boolean needTrans = true;
    /**
     * Last user read from UserSave by refreshLoginState; onUserInfoClick reads its id, so it is
     * only used after a logged-in bind.
     */
    public User user;

    public TotalCountLoader totalCountLoader;
    public IntegralCountLoader integralCountLoader;
    /**
     * Points-shop address from a count response that carried a non-empty shop URL; onClick opens
     * it only when it is non-null.
     */
    public String shopUrl;
    public UserLevelLoader userLevelLoader;
    /**
     * Created once in loadMenus and reused; its results become extra rows in functionLines.
     */
    public ElementLoader menuLoader;


    /**
     * Checks a server flag whose Boolean result shows or hides oaMenu.
     */
    public FlagPresenter profileStateLoader;

    //定时检查滚动是否停止的执行器
    public ScheduledExecutorService refreshExecutor;
    //最近一次滚动时刻
    public volatile long lastScrollTime;


    @Override
    public int getLayout() {
        return R.layout.fragment_my_page3;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }


    @Override
    public void loadData() {
        // Delegates to the overridden resetLoginCheck, which also refreshes the login-dependent
        // views.
        resetLoginCheck();

    }

    @Override
    public void initData() {
        subscribeBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        historyBtn.setOnClickListener(this);
        missionBtn.setOnClickListener(this);
        robotMenu.setOnClickListener(this);
        inviteMenu.setOnClickListener(this);
        integralShopMenu.setOnClickListener(this);
        agreementMenu.setOnClickListener(this);
        suggestMenu.setOnClickListener(this);
        versionMenu.setOnClickListener(this);
        privacyMenu.setOnClickListener(this);
        settingMenu.setOnClickListener(this);
        settingTop.setOnClickListener(this);
        oaMenu.setOnClickListener(this);
        // Menus and totals load here regardless of login; per-user data loads through
        // refreshLoginState instead.
        loadMenus();
        loadTotalCount();
        //初始化定时检查任务
        lastScrollTime = System.currentTimeMillis();
        // The single scheduled thread runs refreshIfStale one second after start and then one
        // second after each run ends; onDestroy shuts it down.
        refreshExecutor = Executors.newScheduledThreadPool(1);
        refreshExecutor.scheduleWithFixedDelay(MyPageFragment3.this::refreshIfStale, 1, 1, TimeUnit.SECONDS);


        // The cast selects the NestedScrollView listener type for the lambda rather than the View
        // one.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }


    private void loadMenus() {
        if (menuLoader == null) {
            menuLoader = new ElementLoader(0, activity, this, new ElementLoader.ElementLoaderCallback() {
                @Override
                public void onLoaded(List elements) {
                    // Each element may carry a config JSON with a menu_ids array; elements with no
                    // config, no such key or an empty array are skipped.
                    for (Object item : elements) {
                        Element element = (Element) item;
                        if (element == null) {
                            continue;
                        }
                        String config = element.getConfig();
                        if (config == null) {
                            continue;
                        }
                        try {
                            JSONObject json = new JSONObject(config);
                            if (!json.has("menu_ids")) {
                                continue;
                            }
                            JSONArray ids = json.getJSONArray("menu_ids");
                            if (ids.length() == 0) {
                                continue;
                            }
                            // Each array entry needs link, title and icon strings; a missing key
                            // throws JSONException and ends up in the catch.
                            for (int i = 0; i < ids.length(); i++) {
                                JSONObject one = ids.getJSONObject(i);
                                String link = one.getString("link");
                                UserPageLineMenuView3 view = new UserPageLineMenuView3(activity);
                                view.setName(one.getString("title"));
                                view.setIcon(one.getString("icon"));
                                // The link is captured per row, so each row opens its own URL
                                // through the router.
                                view.setClick(v -> onMenuClick(link, v));
                                functionLines.addView(view);
                            }
                            // After a successful parse, continue skips the break below and moves
                            // on to the next element.
                            continue;
                        } catch (JSONException ex) {
                            // Rows appended before the failing entry stay in functionLines; only
                            // the remaining entries and elements are dropped.
                            ex.printStackTrace();

                        }
                        //解析出错时停止加载后续菜单
                        break;
                    }
                }

                public final void onMenuClick(String link, View view) {
                    Router.openUrl(link, activity);

                }

                // Load failures and network errors leave the menu area unchanged.
                @Override
                public void error(int code, String msg) {

                }

                @Override
                public void onNetError() {

                }

                @Override
                public void finish() {

                }
            });

        }
        // Runs on every call, reusing the same loader and callback.
        menuLoader.load(1);
    }


    /**
     * 距最近一次滚动已超过2秒时，通知曝光统计滚动已停止
     */
    private void refreshIfStale() {
        // Runs on the scheduler thread, not the main thread. Once idle for over 2000 ms it reports
        // a stop on every one-second check until the next scroll; a scroll at t=10.0 s gives the
        // first stop report at the first check after t=12.0 s.
        if (listener != null && (System.currentTimeMillis() - lastScrollTime) > 2 * 1000) {
            listener.track(false, MyPageFragment3.this);
        }
    }


    /**
     * 与设备状态栏颜色联动
     */
    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only crossings of the top edge change the bar: going from 0 to 15 clears needTrans and
        // applies the window color, going from 15 back to 0 restores transparency, and scrolls
        // between non-zero offsets leave it alone.
        if (oldScrollY == 0 && scrollY > 0) {
            needTrans = false;
            StatusBarUtil.setWindowStatusBarColor(getActivity());
        } else if (oldScrollY > 0 && scrollY == 0) {
            needTrans = true;
            StatusBarUtil.setStatusBarColor(getActivity(), com.selveno.bdviews.R.color.trans_0);
        }
        //更新滚动有效时刻
        lastScrollTime = System.currentTimeMillis();
        // Every scroll event reports activity to the tracker, which the scheduled check later
        // answers with a stop report.
        if (listener != null) {
            listener.track(true, MyPageFragment3.this);
        }

    }


    private void refreshLoginState() {
        if (activity == null) {
            return;
        }
        // The stored user is re-read on each call, so logins and logouts made elsewhere show up
        // here.
        user = UserSave.getUser(activity);
        // Both the config login flag and a stored user are needed; either one alone falls back to
        // the logged-out view.
        if (AppConfig.getInstance(activity).isLogin() && user != null) {
            bindLoggedInUser();
        } else {
            bindLoggedOutUser();
        }
    }

    private void loadIntegralCount() {
        if (integralCountLoader == null) {
            // Created once; its listener keeps updating the same views on later loads.
            integralCountLoader = new IntegralCountLoader(activity, new RequestListener() {
                @Override
                public void error(int code, String message) {
                    // Failures show the server message and leave the previous count and shop row
                    // as they are.
                    ToastUtil.showToast(message);
                }

                @Override
                public void onSuccess(Object data) {
                    showCount((IntegralCount) data);
                }

                @Override
                public void finish() {

                }

                public void showCount(IntegralCount count) {
                    levelIntegralContainer.setVisibility(View.VISIBLE);
                    integralNum.setText(count.getAll() + "");


                    // The shop row shows only when the response carries a URL; with an empty one
                    // it is hidden.
                    if (TextUtils.isEmpty(count.getShopUrl())) {
                        integralShopMenu.setVisibility(View.GONE);
                    } else {
                        integralShopMenu.setVisibility(View.VISIBLE);
                        shopUrl = count.getShopUrl();
                    }

                }
            });
        }
        integralCountLoader.load();
    }

    private void checkAppUpdate() {
        //app升级检测
        AppUpdater.setCallBack(() -> ToastUtil.showToast("当前已是最新版本"));
        AppUpdater.checkUpdate(activity, true);
    }




    /**
     * Attached only by bindLoggedInUser, so user is non-null when this runs; opens a tab for that
     * user's id.
     */
    public final void onUserInfoClick(View v) {
        Router.openMainTab(activity, user.getId());
    }

    /**
     * Attached by bindLoggedOutUser in place of the user-info handler.
     */
    public final void onLoginClick(View v) {
        Router.openShopLogin(activity);
    }

    /**
     * Swaps the container click to the user page, shows name and avatar with the not-logged-in
     * icon as both fallback images, then starts three per-user requests that re-fetch on each
     * call.
     */
    public final void bindLoggedInUser() {
        loginContainer.setOnClickListener(this::onUserInfoClick);

        nickname.setText(user.getName());

        ImageLoader.loadWithPlaceholder(getActivity(), user.getPhoto(), headpic, com.selveno.bdprofile.R.mipmap.not_logged_in_icon, com.selveno.bdprofile.R.mipmap.not_logged_in_icon);

        loadIntegralCount();
        loadUserLevel();
        loadProfileState();

    }

    /**
     * Swaps the container click to the login page and hides the points, level and oaMenu rows that
     * are fetched per user.
     */
    public final void bindLoggedOutUser() {
        loginContainer.setOnClickListener(this::onLoginClick);

        nickname.setText("点击登录");

        levelIntegralContainer.setVisibility(View.GONE);
        headpic.setImageResource(com.selveno.bdprofile.R.mipmap.not_logged_in_icon);
        oaMenu.setVisibility(View.GONE);
    }

    /**
     * The level container shows on success and hides on any error.
     */
    public final void loadUserLevel() {
        if (userLevelLoader == null) {
            userLevelLoader = new UserLevelLoader(activity, new RequestListener() {
                @Override
                public void error(int code, String message) {
                    levelContainer.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Object data) {
                    showLevel((UserLevel) data);
                }

                @Override
                public void finish() {

                }

                public void showLevel(UserLevel level) {
                    levelContainer.setVisibility(View.VISIBLE);
                    // With an empty icon URL the previous icon image stays and only the name
                    // updates.
                    if (!TextUtils.isEmpty(level.getIcon())) {
                        ImageLoader.loadWithPlaceholder(activity, level.getIcon(), levelIcon, R.mipmap.profile_icon_user_level, R.mipmap.profile_icon_user_level);
                    }
                    levelName.setText(level.getName());

                }
            });

        }
        userLevelLoader.load(null);
    }

    /**
     * Unboxes the Boolean result: true shows oaMenu and false hides it, while request errors leave
     * its visibility as it is.
     */
    public final void loadProfileState() {
        if (profileStateLoader == null) {
            profileStateLoader = new FlagPresenter(activity, this, new RequestListener() {
                @Override
                public void error(int code, String message) {

                }

                @Override
                public void onSuccess(Object data) {
                    showLoginState((Boolean) data);
                }

                @Override
                public void finish() {

                }

                public void showLoginState(Boolean isLoggedIn) {
                    if (isLoggedIn) {
                        oaMenu.setVisibility(View.VISIBLE);
                    } else {
                        oaMenu.setVisibility(View.GONE);
                    }
                }
            });
        }
        profileStateLoader.checkFlag();
    }

    /**
     * Fills the footer with site-wide totals; a null result or an error leaves the text unchanged.
     */
    public final void loadTotalCount() {
        if (totalCountLoader == null) {
            totalCountLoader = new TotalCountLoader(activity, new RequestListener() {
                @Override
                public void error(int code, String message) {

                }

                @Override
                public void onSuccess(Object data) {
                    showTotal((TotalCount) data);
                }

                @Override
                public void finish() {

                }

                public void showTotal(TotalCount count) {
                    if (count == null) {
                        return;
                    }
                    // For example, 1500 users and 30000 reads give "总注册：1500  总阅读：30000".
                    bottomData.setText("总注册：" + count.getUserNum() + "  总阅读：" + count.getClickNum());
                }
            });
        }
        totalCountLoader.load();
    }


    /**
     * Reapplies the status bar mode last recorded by onScrollChanged so the bar matches the
     * current scroll position, then rebinds the login views.
     */
    public void onResumeRefresh() {
        if (!needTrans) {
            StatusBarUtil.setWindowStatusBarColor(activity);
        } else {
            StatusBarUtil.setStatusBarColor(activity, com.selveno.bdviews.R.color.trans_0);
        }
        refreshLoginState();
    }


    //登陆信息变更事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserInfoUpdate(UserInfoUpdateEvent event) {
        // MAIN thread mode delivers the event on the UI thread, so the view updates in
        // refreshLoginState run there.
        refreshLoginState();
    }

    @Override
    public void initView(View view) {
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scroll = view.findViewById(R.id.scroll);
        settingTop = view.findViewById(R.id.setting_top);
        loginContainer = view.findViewById(R.id.login_container);
        headpic = view.findViewById(R.id.headpic);
        nickname = view.findViewById(R.id.nickname);
        levelIcon = view.findViewById(R.id.level_icon);
        levelName = view.findViewById(R.id.level_name);
        integralNum = view.findViewById(R.id.integral_num);
        subscribeBtn = view.findViewById(R.id.subscribe_btn);
        collectBtn = view.findViewById(R.id.collect_btn);
        historyBtn = view.findViewById(R.id.history_btn);
        missionBtn = view.findViewById(R.id.mission_btn);
        functionLines = view.findViewById(R.id.function_lines);
        bottomData = view.findViewById(R.id.bottom_data);
        levelIntegralContainer = view.findViewById(R.id.level_integral_container);
        robotMenu = view.findViewById(R.id.profile3_robot);

        inviteMenu = view.findViewById(R.id.profile3_invite);
        integralShopMenu = view.findViewById(R.id.profile3_integralshop);
        agreementMenu = view.findViewById(R.id.profile3_agreement);
        suggestMenu = view.findViewById(R.id.profile3_suggest);
        versionMenu = view.findViewById(R.id.profile3_version);
        privacyMenu = view.findViewById(R.id.profile3_privacy);
        settingMenu = view.findViewById(R.id.profile3_setting);
        titleContainer = view.findViewById(R.id.title_container);
        oaMenu = view.findViewById(R.id.profile3_oa);
        levelContainer = view.findViewById(R.id.level_container);

        // 积分商城默认隐藏，获取到商城地址后再展示
        integralShopMenu.setVisibility(View.GONE);
        // 黑暗模式
        if (DarkModeUtils.isDarkMode(activity)) {
            // Only the three shortcut labels are recolored; other text keeps its layout colors.
            TextView subTxt = view.findViewById(R.id.sub_txt);
            subTxt.setTextColor(Color.WHITE);
            TextView collectTxt = view.findViewById(R.id.collect_txt);
            collectTxt.setTextColor(Color.WHITE);
            TextView hisTxt = view.findViewById(R.id.his_txt);
            hisTxt.setTextColor(Color.WHITE);


        }

    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored while the fragment has no activity to launch from.
        if (activity == null) {
            return;
        }
        // Settings, agreement, privacy and version entries work without login; every other view
        // goes through the login check below.
        if (v == settingMenu || v == settingTop) {
            MySettingActivity.launch(activity);
        }  else if (v == agreementMenu) {
            // Both document pages use the configured API host over https and differ only in the
            // type query value: 0 for the agreement, 2 for privacy.
            Router.openUrlWithTitle("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=0", activity, "用户协议");
        } else if (v == privacyMenu) {
            Router.openUrlWithTitle("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=2", activity, "隐私政策");
        } else if (v == versionMenu) {
            checkAppUpdate();
        } else {
            // When logged out, any of these views opens the login page instead of its target.
            if (AppConfig.getInstance(activity).isLogin()) {
                if (v == subscribeBtn) {
                    UsreActiveActivity.start(activity, 3);
                } else if (v == collectBtn) {
                    UsreActiveActivity.start(activity, 0);
                } else if (v == historyBtn) {
                    UsreActiveActivity.start(activity, 2);
                } else if (v == missionBtn) {
                    MissionActivity2.start(activity, 0);
                } else if (v == robotMenu) {
                    RobotActivity2.start3(activity);
                } else if (v == inviteMenu) {
                    InviteActivity.start( activity,true);
                } else if (v == integralShopMenu) {
                    // Does nothing until a count response has supplied a shop URL.
                    if (shopUrl != null) {
                        Router.openUrl(shopUrl, activity);
                    }

                } else if (v == oaMenu) {
                    LinkFullActivity.start(activity, "https://portal.example/pages/oafront/#");

                    }
            } else {
                Router.openShopLogin(activity);
            }
        }
    }

    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {
        // Height is the system-bar top inset plus a fixed dimension, set in place on the existing
        // layout params; a 72 px inset and a 750 px dimension give 822 px.
        Insets statusBarIn = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        titleContainer.getLayoutParams().height = statusBarIn.top + getResources().getDimensionPixelSize(R.dimen.dp250);
    }

    @Override
    public void onDestroy() {
        // Unregistering and stopping the scheduler end event delivery and the once-per-second
        // stale check together with the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void resetLoginCheck() {
        // Keeps the base-class login check, then rebinds the page to the current user state.
        super.resetLoginCheck();
        refreshLoginState();
    }


}
