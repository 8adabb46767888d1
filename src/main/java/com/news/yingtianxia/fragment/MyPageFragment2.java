/*
 * Builds the user's "my" page: a profile header with avatar, name and four counters, menu sections
 * loaded from remote config, a banner strip, and shortcut rows that open other screens. initView
 * binds the views. initData then registers for EventBus user-update events, sizes the header,
 * wires clicks and the scroll listener, and starts the menu and page loads. It finishes by calling
 * refreshUser, which switches the header between its logged-in and logged-out states. Login
 * changes, EventBus updates and onResumeRefresh all lead back to refreshUser, and statusBarShown
 * and topHeight are carried across recreation in the saved-instance Bundle.
 */
package com.news.yingtianxia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import page.PageLoader;
import f3.ElementLoader;

import widget.MenuAdapter;
import widget.ProfilePopup;

import com.selveno.bdarticles.activity.UsreActiveActivity;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.fragment.CheckLoginFragment;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdelements.activity.LinkFullActivity;
import com.selveno.bdelements.entity.IconItem;
import com.selveno.bdbase.entity.PageSimple;
import com.selveno.bdintegral.activity.InviteActivity;
import com.selveno.bdintegral.activity.MissionActivity2;
import com.selveno.bdprofile.activity.FFUserActivity;
import com.selveno.bdprofile.activity.FansActivity;
import com.selveno.bdprofile.activity.FollowsActivity;
import com.selveno.bdprofile.activity.UserProfileActivity;
import com.selveno.bdprofile.entity.CountItem;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.news.yingtianxia.R;
import com.news.yingtianxia.activity.MySettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.RequestListener;

import com.selveno.bdconnector.data.UserSave;

import app.state.AppConfig;

import element.ElementViewFactory;

import image.ImageLoader;

import router.LoginNavigator;

import app.events.Router;

import o5.UserInfoUpdateEvent;

import app.toast.ToastUtil;

import util.DensityUtil;

import app.account.FlagPresenter;
import app.account.NewCountPresenter;

import statusbar.StatusBarUtil;

/**
 * Every click target bound in bindClickListeners is routed by view id through the single onClick
 * method below.
 */
public class MyPageFragment2 extends CheckLoginFragment implements View.OnClickListener {

    public RelativeLayout profileLayout; // 用户信息

    public RelativeLayout orderLayout;

    public LinearLayout ordersLayout;

    public LinearLayout activeLayout;

    public LinearLayout userActivityLayout;

    public RelativeLayout settingsRowLayout;

    public RelativeLayout draftsLayout;

    public LinearLayout settingsLayout; // 设置

    public RelativeLayout linkRowLayout; // 单链接

    public LinearLayout infoLayout; // 用户详细信息

    public RelativeLayout inviteLayout; // 邀请

    public LinearLayout missionLayout; // 任务

    public TextView missionText;

    /**
     * Set in refreshUser. The click handlers treat null here as logged out, and it can be non-null
     * while AppConfig reports no login.
     */
    public User user;

    public CircleImageView avatarImage;

    public TextView nameText;

    public String linkUrl = null;

    public LinearLayout menuContainer;

    public TextView likeCountText;

    public TextView pubCountText;

    public TextView fansCountText;

    public TextView followCountText;

    public BaseImageView settingsIcon;

    public NestedScrollView scrollView;

    public LinearLayout pubLayout;

    public RelativeLayout headerLayout;

    public LinearLayout fansLayout;

    public LinearLayout followingLayout;

    public LinearLayout likeLayout;

    /**
     * Banner image height in pixels, computed once in initData and applied to both banner images
     * in bindPageInfo.
     */
    public int headerHeight;

    public LinearLayout bannerContainer;

    public BaseImageView firstBannerImage;

    public BaseImageView secondBannerImage;

    public TextView titleView;

    public PageLoader pageLoader;

    public ElementLoader elementLoader;

    /**
     * Amount in dp to take off the header, restored from saved state; 0 leaves the inflated layout
     * unchanged.
     */
    public int topHeight = 0;

    public RelativeLayout hiddenRowLayout;

    public RelativeLayout linkLayout;

    /**
     * True while the scroll view is at offset 0; onResumeRefresh uses it to choose the status bar
     * color.
     */
    public boolean atTop = true;

    /**
     * When true, neither the scroll listener nor onResumeRefresh changes the status bar color.
     */
    public boolean statusBarShown;

    public FlagPresenter badgeHelper;

    public NewCountPresenter countLoader;

    /**
     * Last counts shown; null until they load or after logout, and while null the like popup
     * cannot open.
     */
    public CountItem countItem;

    /**
     * Single-thread timer that polls for scroll idleness; replaced in bindClickListeners and
     * stopped in onDestroy.
     */
    public ScheduledExecutorService scheduler;

    /**
     * Written on the main thread by the scroll listener and read on the scheduler's worker thread,
     * which is why it is volatile.
     */
    public volatile long lastScrollTime;

    /**
     * Created on the first popup request and reused afterwards.
     */
    public ProfilePopup profilePopup;

    public final void bindClickListeners() {
        infoLayout.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
        userActivityLayout.setOnClickListener(this);
        draftsLayout.setOnClickListener(this);
        ordersLayout.setOnClickListener(this);
        settingsRowLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        missionText.setOnClickListener(this);
        missionLayout.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        followingLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        pubLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);

        linkRowLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        hiddenRowLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);

        // The presenter's Boolean result only toggles linkLayout, and errors leave its visibility
        // as it was. refreshLoggedInView calls checkFlag, so this object must exist before
        // refreshUser runs.
        badgeHelper = new FlagPresenter(activity, this, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean visible) {
                if (visible) {
                    linkLayout.setVisibility(View.VISIBLE);
                } else {
                    linkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int code, String message) {
            }

            @Override
            public void finish() {
            }
        });

        lastScrollTime = System.currentTimeMillis();
        // Shutting down any earlier scheduler means a repeated call cannot leave two polling tasks
        // running.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // reports the end of scrolling once no scroll happened for 2 seconds
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Once the view has been idle for more than 2000 ms, this fires on every
                // one-second tick until the next scroll resets lastScrollTime.
                if (listener != null && System.currentTimeMillis() - lastScrollTime > 2000) {
                    listener.track(false, MyPageFragment2.this);
                }
            }
        }, 1, 1, TimeUnit.SECONDS);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The color flips only when the offset crosses 0. Scrolling down from exactly 0
                // applies the window color, and returning to exactly 0 makes it transparent; moves
                // between non-zero offsets change nothing.
                if(!statusBarShown) {
                    if(oldScrollY == 0 && scrollY > 0) {
                        atTop = false;
                        StatusBarUtil.setWindowStatusBarColor(activity);
                    } else if(oldScrollY > 0 && scrollY == 0) {
                        atTop = true;
                        StatusBarUtil.setStatusBarColor(activity, R.color.transparent);
                    }
                }
                // Each scroll event restarts the idle clock and reports activity with true.
                lastScrollTime = System.currentTimeMillis();
                if(listener != null) {
                    listener.track(true, MyPageFragment2.this);
                }
            }
        });
    }

    public final void loadMenus() {
        elementLoader = new ElementLoader(0, activity, this, new ElementLoader.ElementLoaderCallback() {
            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onLoaded(List list) {
                // Each element's config must be JSON with a menu_ids array whose entries carry
                // icon, title and link strings. Null elements and empty arrays are skipped without
                // adding views.
                for(Element element : (List<Element>) list) {
                    if(element == null) {
                        continue;
                    }
                    String config = element.getConfig();
                    List<IconItem> menu = new ArrayList<>();
                    try {
                        JSONArray arr = new JSONObject(config).getJSONArray("menu_ids");
                        if(arr.length() == 0) {
                            continue;
                        }
                        for(int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.getJSONObject(i);
                            IconItem lineMenu = new IconItem();
                            lineMenu.setIcon(item.getString("icon"));
                            lineMenu.setTitle(item.getString("title"));
                            lineMenu.setLink(item.getString("link"));
                            menu.add(lineMenu);
                        }
                        if(menu.size() == 0) {
                            continue;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse error in any element returns from onLoaded. Elements after it
                        // add no views, while views added for earlier elements stay.
                        return;
                    }

                    // Views are appended in element order: the optional header, the menu list
                    // built by MenuAdapter, then the optional footer.
                    View titleView = ElementViewFactory.createHeaderView(element, activity);
                    View menuListView = new MenuAdapter(activity, menu).createView();
                    View bottomView = ElementViewFactory.createFooterView(element, activity);

                    if(titleView != null) {
                        menuContainer.addView(titleView);
                    }
                    menuContainer.addView(menuListView);
                    if(bottomView != null) {
                        menuContainer.addView(bottomView);
                    }
                }
            }

            @Override
            public void finish() {

            }
        });

        elementLoader.load(1);
    }

    public final void bindPageInfo() {
        pageLoader = new PageLoader(activity, this, new PageLoader.Callback() {
            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
            }

            @Override
            public void onSimpleLoaded(PageSimple page) {
                if(page == null) {
                    return;
                }
                // The config is expected to hold an optional non-empty title string and an img
                // array of objects with src and url. A missing img array throws, and the exception
                // is only logged.
                String config = page.getConfig();
                if(config == null || "".equals(config)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(config);
                    if(json.has("title") && !TextUtils.isEmpty(json.getString("title"))) {
                        // The title text is set even when no images follow, but the title view is
                        // made visible only on the image path below.
                        titleView.setText(json.getString("title"));
                    }
                    JSONArray imgs = json.getJSONArray("img");
                    if(imgs.length() <= 0) {
                        return;
                    }
                    titleView.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.VISIBLE);
                    // Both banners use headerHeight. For example, a 1080px-wide screen at density
                    // 3 gives (1080 - 120) / 2 = 480, then 480 * 100 / 335 = 143 px after integer
                    // division.
                    firstBannerImage.getLayoutParams().height = headerHeight;
                    final JSONObject firstImage = imgs.getJSONObject(0);
                    ImageLoader.loadWithPlaceholder(activity, firstImage.getString("src"), firstBannerImage, R.drawable.my_banner_default, R.drawable.my_banner_default);
                    firstBannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The url is read at click time, so a missing key only logs an
                                // exception when the image is tapped.
                                Router.openUrl(firstImage.getString("url"), activity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only the first two img entries are used and any others are ignored; with a
                    // single entry, the second image is left untouched.
                    if(imgs.length() > 1) {
                        secondBannerImage.getLayoutParams().height = headerHeight;
                        final JSONObject secondImage = imgs.getJSONObject(1);
                        ImageLoader.loadWithPlaceholder(activity, secondImage.getString("src"), secondBannerImage, R.drawable.my_banner_default, R.drawable.my_banner_default);
                        secondBannerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Router.openUrl(secondImage.getString("url"), activity);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        pageLoader.loadPage(1);
    }

    public final void onInviteClick() {
        // Like the other open handlers, this checks only the stored user, not the login flag, and
        // sends a missing user to the login screen instead.
        if (user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        InviteActivity.start(activity, true);
    }

    public void refreshUser() {
        if(activity == null) {
            return;
        }
        // Reloads the user from UserSave on each call, so the header reflects whatever was saved
        // last.
        user = UserSave.getUser(activity);
        // The logged-in view needs both a stored user and the AppConfig login flag; otherwise the
        // logged-out header is shown.
        if(user == null || !AppConfig.getInstance(activity).isLogin()) {
            showLoggedOut();
            return;
        }
        refreshLoggedInView();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Reads the same keys that onSaveInstanceState writes; topHeight defaults to 0 when the
        // key is absent.
        if(bundle != null) {
            statusBarShown = bundle.getBoolean("statusBar");
            topHeight = bundle.getInt("topHeight", 0);
        }
    }

    public final void refreshLoggedInView() {
        if(!AppConfig.getInstance(activity).isLogin()) {
            return;
        }
        // badgeHelper is created in bindClickListeners, so this path depends on initData having
        // run first.
        badgeHelper.checkFlag();
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.start(activity);
            }
        });
        // user is non-null here because refreshUser returns early otherwise.
        nameText.setText(user.getName());
        ImageLoader.loadWithPlaceholder(activity, user.getPhoto(), avatarImage, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);

        loadCounts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserInfoUpdate(UserInfoUpdateEvent msg) {
        refreshUser();
    }

    public final void showLoggedOut() {
        // The logged-out state hides the member-only rows and makes the profile area open the
        // login screen.
        orderLayout.setVisibility(View.GONE);
        linkRowLayout.setVisibility(View.GONE);
        hiddenRowLayout.setVisibility(View.GONE);
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginNavigator.toLogin(activity);
            }
        });
        nameText.setText("点击登录");
        avatarImage.setImageResource(R.mipmap.not_logged_in_icon);

        // Clearing countItem also blocks the like popup until counts load again.
        countItem = null;
        showCounts(countItem);
    }

    public final void openUserDetail() {
        if (user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        Router.openMainTab(activity, user.getId());
    }

    public final void openUserActivity() {
        if (user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        // UsreActiveActivity opens with index 0 here, 1 from openUserComments and 2 from
        // openUserDrafts.
        UsreActiveActivity.start(activity, 0);
    }

    @Override
    public void initData() {
        // The guard stops a repeated initData from registering twice, which EventBus rejects;
        // onDestroy removes the registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // banner height: half of the width left beside the 40dp margins, at a 335:100 ratio
        headerHeight = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40)) / 2 * 100 / 335;
        // A positive topHeight shrinks the header by that many dp and reduces the profile's top
        // padding to match. For example, topHeight 20 removes 20 dp and leaves 25 dp of padding
        // (45 - 20).
        if(topHeight > 0) {
            ViewGroup.LayoutParams curParams = headerLayout.getLayoutParams();
            int toSubHeight = DensityUtil.dp2px(activity, topHeight);
            curParams.height -= toSubHeight;
            headerLayout.setLayoutParams(curParams);
            profileLayout.setPadding(0, DensityUtil.dp2px(activity, 45-topHeight), 0, 0);
        }

        settingsLayout.setVisibility(View.GONE);
        activeLayout.setVisibility(View.GONE);

        // Order matters: views from initView must already be bound, and bindClickListeners creates
        // badgeHelper, which the logged-in path of refreshUser calls.
        bindClickListeners();
        loadMenus();
        bindPageInfo();

        refreshUser();
    }

    public final void openUserDrafts() {
        if (user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        UsreActiveActivity.start(activity, 2);
    }

    public final void openSettings() {
        MySettingActivity.launch(activity);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_page2;
    }

    @Override
    public void initView(View view) {
        headerLayout = view.findViewById(R.id.person_rl);
        avatarImage = view.findViewById(R.id.icon_cv);
        menuContainer = view.findViewById(R.id.user_home_menu_ll);
        missionText = view.findViewById(R.id.mission_tv);
        nameText = view.findViewById(R.id.user_name_tv);
        profileLayout = view.findViewById(R.id.user_top_rl);
        infoLayout = view.findViewById(R.id.information_ll);
        activeLayout = view.findViewById(R.id.active_ll);
        ordersLayout = view.findViewById(R.id.order_ll);
        settingsLayout = view.findViewById(R.id.settings_ll);
        missionLayout = view.findViewById(R.id.mission_ll);
        userActivityLayout = view.findViewById(R.id.user_activity_ll);
        settingsRowLayout = view.findViewById(R.id.settings_rl);
        linkRowLayout = view.findViewById(R.id.link_rl);
        draftsLayout = view.findViewById(R.id.drafts_rl);
        hiddenRowLayout = view.findViewById(R.id.hide_rl);

        inviteLayout = view.findViewById(R.id.invite_person);

        titleView = view.findViewById(R.id.title_tv);
        firstBannerImage = view.findViewById(R.id.first_img);
        secondBannerImage = view.findViewById(R.id.second_img);
        bannerContainer = view.findViewById(R.id.banner_ll);
        scrollView = view.findViewById(R.id.scrollView);

        settingsIcon = view.findViewById(R.id.settting_img);

        pubCountText = view.findViewById(R.id.movement_number);
        followCountText = view.findViewById(R.id.follow_number);
        fansCountText = view.findViewById(R.id.fans_number);
        likeCountText = view.findViewById(R.id.jifen_number);

        followingLayout = view.findViewById(R.id.follow_person_ll);
        fansLayout = view.findViewById(R.id.fans_ll);
        pubLayout = view.findViewById(R.id.movement_ll);
        likeLayout = view.findViewById(R.id.jifen_ll);


        orderLayout = view.findViewById(R.id.orger_rl);

        linkLayout = view.findViewById(R.id.link_item);
    }

    @Override
    public void loadData() {
        resetLoginCheck();
    }

    public void initListener() {
        return;
    }

    @Override
    public void onClick(View v) {
        // Several ids share a handler: the mission row and text, the drafts and order rows, and
        // the three settings views.
        switch (v.getId()) {
            case R.id.information_ll:
                openUserDetail();
                break;
            case R.id.mission_ll:
            case R.id.mission_tv:
                openMission();
                break;
            case R.id.invite_person: // 邀请
                onInviteClick();
                break;
            case R.id.active_ll:
                openUserComments();
                break;
            case R.id.user_activity_ll:
                openUserActivity();
                break;
            case R.id.drafts_rl:
            case R.id.order_ll:
                openUserDrafts();
                break;
            case R.id.settting_img:
            case R.id.settings_rl:
            case R.id.settings_ll: // 设置
                openSettings();
                break;
            case R.id.link_rl: // 单链接
                Router.openUrl(linkUrl, activity);
                break;
            case R.id.follow_person_ll:
                // Follows and fans open the same FFUserActivity, distinguished by the last
                // argument, 0 or 1.
                if (user == null) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                FFUserActivity.start(activity, user.getId(), user.getName(), 0);
                break;
            case R.id.fans_ll:
                if (user == null) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                FFUserActivity.start(activity, user.getId(), user.getName(), 1);
                break;
            case R.id.movement_ll:
                openUserDetail();
                break;
            // Tapping the like counter opens the popup instead of a list.
            case R.id.jifen_ll:
                showSharePopup();
                break;
            case R.id.link_item:
                // Opens a fixed page in LinkFullActivity, and only for a stored user.
                if(user == null) {
                    LoginNavigator.toLogin(activity);
                    return;
                }
                LinkFullActivity.start(activity, "https://portal.example/pages/oafront/#");
                break;
            default:
                break;
        }
    }

    public final void openMission() {
        if (user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        MissionActivity2.start(activity, 0);
    }

    public final void showCounts(CountItem countItem) {
        // Storing the item first lets showSharePopup read the latest counts. Null shows all four
        // counters as 0.
        this.countItem = countItem;
        if (countItem == null) {
            likeCountText.setText(String.valueOf(0));
            followCountText.setText(String.valueOf(0));
            pubCountText.setText(String.valueOf(0));
            fansCountText.setText(String.valueOf(0));
        } else {
            likeCountText.setText(String.valueOf(countItem.getLike()));
            followCountText.setText(String.valueOf(countItem.getFollowNum()));
            pubCountText.setText(String.valueOf(countItem.getPub()));
            fansCountText.setText(String.valueOf(countItem.getFans()));
        }
    }

    public final void openUserComments() {
        if (user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        UsreActiveActivity.start(activity, 1);
    }

    public final void loadCounts() {
        // No request is made without a user. The presenter is built once and reused for later
        // loads, including those triggered from onActivityResult.
        if(user == null){
            return;
        }

        if(countLoader == null) {
            countLoader = new NewCountPresenter(activity, this, new NewCountPresenter.NewCountCallback() {
                @Override
                public void error(int code, String message) {
                    ToastUtil.showToast(message);
                }

                @Override
                public void onCountLoaded(CountItem countItem) {
                    showCounts(countItem);
                }
            });
        }

        countLoader.loadNewCount(user.getId());
    }

    public void onResumeRefresh() {
        // Unless statusBarShown is set, this reapplies the status bar color that matches the
        // current scroll position, then refreshes the header.
        if(!statusBarShown && !atTop) {
            StatusBarUtil.setWindowStatusBarColor(activity);
        } else if(!statusBarShown){
            StatusBarUtil.setStatusBarColor(activity, R.color.transparent);
        }
        refreshUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Counts reload when returning from the fans or follows screens, whatever the result code.
        if (requestCode == FansActivity.REQUEST_CODE || requestCode == FollowsActivity.REQUEST_CODE) {
            loadCounts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void showSharePopup() {
        if(user == null) {
            LoginNavigator.toLogin(activity);
            return;
        }

        // Without loaded counts there is nothing to show, so the tap does nothing.
        if(countItem == null) {
            return;
        }

        // Built once with the like count and name known at that moment; later calls show the same
        // instance without passing new values.
        if(profilePopup == null) {
            profilePopup = new ProfilePopup(activity, DensityUtil.dp2px(activity, 190), DensityUtil.dp2px(activity, 163),
                    countItem.getLike(), user.getName());
            profilePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup undoes the 0.6 window dim applied when it was shown.
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.alpha = 1.0f;
                    activity.getWindow().setAttributes(params);
                }
            });
        }

        profilePopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the whole activity window to 0.6 alpha behind the centered popup.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        // Removes initData's EventBus registration and stops the idle-polling task, which would
        // otherwise keep ticking.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate and restoreState read these keys back.
        outState.putBoolean("statusBar", statusBarShown);
        outState.putInt("topHeight", topHeight);
    }

    @Override
    public void onLoginStateChanged() {
        super.onLoginStateChanged();
        // A login state change runs the same header refresh as the other triggers.
        refreshUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            statusBarShown = savedInstanceState.getBoolean("statusBar");
            topHeight = savedInstanceState.getInt("topHeight", 0);
        }
    }
}
