/*
 * Shows a user's profile, chosen by the "userId" intent extra, with a collapsing header, counts
 * and a pager of tabs. It adds a liked tab only when the viewer owns the profile. initLayout binds
 * the views, then initView wires listeners and starts the profile and circle-role requests.
 * refreshUi redraws the screen from pageInfo and picks own-page or other-user mode by comparing
 * pageInfo's id with currentUserId. Follow and unfollow change pageInfo and the button locally on
 * success and post an UpdateListFollowState event on the default EventBus. The circle-role
 * response separately toggles the shop-window entry and the tab strip's top margin.
 */
package com.selveno.newcircle.activity.two;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.circle.CircleApi;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.state.AppConfig;
import app.toast.ToastUtil;
import com.selveno.bdbase.activity.CheckLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.text.FontTextViewWithBold;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.FragmentAdapter;
import com.selveno.newcircle.bean.HomePageInfor;
import com.selveno.newcircle.bean.UpdateListFollowState;
import com.selveno.newcircle.bean.UserCircleRole;
import com.selveno.newcircle.fragment.two.LikeFragment;
import com.selveno.newcircle.fragment.two.WorkFragment;
import com.selveno.newcircle.view.two.MyHomePageTabView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import image.ImageLoader;
import statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import background.IoScheduler;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;
import autodispose2.AutoDispose;

//我的主页
public class MyHomePageActivity extends CheckLoginActivity {
    private CollapsingToolbarLayout collapsingLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout topLayout;
    private ImageView backgroundImage;
    private ImageView backBtn;
    private ImageView moreBtn;
    private ImageView avatar;
    private FontTextViewWithBold nameView;
    private TextView followCountView;
    private TextView fansCountView;
    private TextView likeCountView;
    private TextView editBtn;
    private TextView descView;
    private MyHomePageTabView tabView;
    private ViewPager2 viewPager;
    private ImageView submitBtn;
    private LinearLayout followLayout;
    private LinearLayout fansLayout;
    private TextView homeTitle;
    private LinearLayout shopWindowLayout;
    private TextView followBtn;

    private List<String> titles;
    private List fragments;

    private HomePageInfor pageInfo;
    private String userId;  // 页面展示用户id
    private String currentUserId;  // 当前账户用户id

    /**
     * Pushes the title bar below the transparent status bar and grows the header by the same
     * amount.
     */
    @Override
    public void onStatusBarHeight(int statusHeight) {
        ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = statusHeight;
        // The collapsed height keeps the status-bar height plus dp30, so the header never
        // collapses under the status bar.
        collapsingLayout.setMinimumHeight(statusHeight + getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp30));

        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        // The header height is dp220 plus the status-bar height, so the area below the status bar
        // keeps its dp220.
        params.height = getResources().getDimensionPixelSize(R.dimen.dp220) + statusHeight;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_home_page);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        collapsingLayout = findViewById(R.id.collapsing_layout);
        titleLayout = findViewById(R.id.rl_title);
        topLayout = findViewById(R.id.srl_top);
        backgroundImage = findViewById(R.id.biv_bg);
        backBtn = findViewById(R.id.back_btn);
        moreBtn = findViewById(R.id.iv_more);
        avatar = findViewById(R.id.civ_icon);
        nameView = findViewById(R.id.tv_name);
        followCountView = findViewById(R.id.tv_follow_count);
        fansCountView = findViewById(R.id.tv_fans_count);
        likeCountView = findViewById(R.id.tv_like_count);
        editBtn = findViewById(R.id.tv_edit);
        descView = findViewById(R.id.tv_desc);
        tabView = findViewById(R.id.tabview);
        viewPager = findViewById(R.id.view_pager2);
        submitBtn = findViewById(R.id.iv_submit);
        followLayout = findViewById(R.id.ll_follow);
        fansLayout = findViewById(R.id.ll_fans);
        homeTitle = findViewById(R.id.my_home_title);
        shopWindowLayout = findViewById(R.id.tv_shop_window);
        followBtn = findViewById(R.id.tv_follow);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // userId stays null when the intent has no such extra, and the requests below pass it
            // on as is.
            userId = getIntent().getStringExtra("userId");
        }

        editBtn.setOnClickListener(this::onEditClick);
        backBtn.setOnClickListener(this::onBackClick);
        tabView.setOnTabClickListener(this::selectTab);
        // Keeps the tab view in step with swipes; tab clicks go the other way through selectTab,
        // so the two stay in sync.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabView.selectTab(position);
            }
        });
        followLayout.setOnClickListener(this::onFollowListClick);
        fansLayout.setOnClickListener(this::onFansClick);
        submitBtn.setOnClickListener(this::onPublishClick);
        followBtn.setOnClickListener(this::onFollowToggleClick);

        // resetLoginCheck itself calls getUserInfo when the viewer is the shown user, so in that
        // case the profile is requested twice here. Otherwise it only calls refreshUi, which
        // returns early because pageInfo is still null.
        resetLoginCheck();
        getUserInfo();
        getUserCircleRole();
    }

    @Override
    public void resetLoginCheck() {
        super.resetLoginCheck();
        // 当前账户是页面展示用户时重新获取用户信息, 否则直接刷新界面
        User currentUser = UserSave.getUser(this);
        // currentUserId is null when no user is saved, which makes refreshUi treat the page as
        // another user's.
        currentUserId = currentUser == null ? null : currentUser.getId();

        if (currentUserId != null && currentUserId.equals(userId)) {
            getUserInfo();
        } else {
            refreshUi();
        }
    }

    private void getUserInfo() {
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .getUserProfile(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result result) {
                        // A 200 with null data means no profile, and the dialog's close button
                        // finishes the activity. Other codes only show a toast and keep whatever
                        // pageInfo already held.
                        if (result.getCode() == 200) {
                            pageInfo = (HomePageInfor) result.getData();
                            if (pageInfo == null) {
                                new MyAlertDialog.AlertBuilder(MyHomePageActivity.this)
                                        .setTitle("提示")
                                        .setMessage("用户不存在或已注销")
                                        .setPositiveButton("关闭", (view) -> MyHomePageActivity.this.finish()).create().show();
                            } else {
                                refreshUi();
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Does nothing until a profile has loaded. Each call rebuilds the whole screen, including new
     * fragment instances and a new pager adapter, so repeated calls replace the pages rather than
     * adding to them.
     */
    private void refreshUi() {
        if (pageInfo == null) {
            return;
        }

        // equals on a null currentUserId is false, so a logged-out viewer gets the other-user
        // layout.
        boolean isMyHomePage = pageInfo.getId().equals(currentUserId);

        homeTitle.setVisibility(isMyHomePage ? View.VISIBLE : View.INVISIBLE);
        if (isMyHomePage) {
            followBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);
        } else {
            editBtn.setVisibility(View.GONE);
            followBtn.setVisibility(View.VISIBLE);
            // The label reads as followed only when isFollowed is 1.
            followBtn.setText(pageInfo.getIsFollowed() == 1 ? "已关注" : "关注");
        }

        tabView.setHotTabVisible(isMyHomePage);
        nameView.setText(pageInfo.getName());
        descView.setText(pageInfo.getAutograph());

        // TextUtils.isEmpty also covers null, so a missing URL shows the bundled image. A URL is
        // loaded with that same image passed as both fallback images.
        if (TextUtils.isEmpty(pageInfo.getBackgroundImage())) {
            backgroundImage.setImageResource(R.mipmap.bg_home_page);
        } else {
            ImageLoader.loadWithPlaceholder(this, pageInfo.getBackgroundImage(), backgroundImage, R.mipmap.bg_home_page, R.mipmap.bg_home_page);
        }
        ImageLoader.loadWithPlaceholder(this, pageInfo.getPhoto(), avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        followCountView.setText(pageInfo.getFollowCount() + "");
        fansCountView.setText(pageInfo.getFansCount() + "");
        likeCountView.setText(pageInfo.getLikeCount() + "");

        fragments = new ArrayList<>();
        // Fragments get the intent's userId, not pageInfo's id. The like tab exists only on the
        // viewer's own page, so the pager has one or two pages.
        fragments.add(new WorkFragment(this.userId));
        if (isMyHomePage) {
            fragments.add(new LikeFragment(this.userId));
        }
        titles = new ArrayList<>();
        titles.add("作品");
        if (isMyHomePage) {
            titles.add("点赞");
        }

        FragmentAdapter adapter = new FragmentAdapter(fragments, this);
        viewPager.setAdapter(adapter);
    }

    private void onPublishClick(View view) {
        startActivity(new Intent(this, PublishActivity.class));
    }

    private void onFansClick(View view) {
        startActivity(new Intent(this, MyFansActivity.class));
    }

    private void onFollowListClick(View view) {
        startActivity(new Intent(this, MyFollowActivity.class));
    }

    private void onBackClick(View view) {
        MyHomePageActivity.this.finish();
    }

    private void onEditClick(View view) {
        // Ignored until the profile has loaded; the loaded pageInfo is passed as the "data" extra.
        if (pageInfo != null) {
            startActivity(new Intent(this, EditInfoActivity.class).putExtra("data", pageInfo));
        }
    }

    private void selectTab(int tabIndex) {
        viewPager.setCurrentItem(tabIndex, true);
    }

    private void onFollowToggleClick(View view) {
        // Login is checked before pageInfo, so a logged-out tap goes to login even before the
        // profile loads. With a loaded profile, isFollowed 0 follows and any other value
        // unfollows.
        if (!AppConfig.getInstance(this).isLogin()) {
            ToastUtil.showToast("请先登录");
            Router.openShopLogin(this);
            return;
        }

        if (pageInfo == null) {
            return;
        }

        if (pageInfo.getIsFollowed() == 0) {
            follow();
        } else {
            unfollow();
        }
    }

    private void follow() {
        // Local state changes only after a 200 response. The flag, label and event are updated
        // together, and the event carries "yes" with the followed user's id.
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .followUser(pageInfo.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result result) {
                        if (result.getCode() == 200) {
                            pageInfo.setIsFollowed(1);
                            followBtn.setText("已关注");
                            UpdateListFollowState event = new UpdateListFollowState("yes", pageInfo.getId());
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    private void unfollow() {
        // Mirror of follow: on 200 it sets isFollowed to 0, restores the follow label and posts
        // "no" with the user's id.
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .unfollowUser(pageInfo.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result result) {
                        if (result.getCode() == 200) {
                            pageInfo.setIsFollowed(0);
                            followBtn.setText("关注");
                            UpdateListFollowState event = new UpdateListFollowState("no", pageInfo.getId());
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Stores the id under the same "userId" key that initView reads.
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, MyHomePageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private void getUserCircleRole() {
        // Unlike the other requests here, this subscription is bound to the activity's lifecycle
        // through AutoDispose, so it is disposed when the activity reaches the matching end event.
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .getUserCircleRole(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result>(this) {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Result result) {
                        UserCircleRole data = (UserCircleRole) result.getData();
                        // The shop entry appears only for a circle master (flag 1) with a
                        // non-empty shop id. The response code is not checked, so only the data
                        // decides. Each branch also sets the tab strip's top margin, dp8n with the
                        // entry and dp30n without it, and the hidden branch removes the click
                        // listener.
                        if (data != null && data.getIsCircleMaster() == 1 && !TextUtils.isEmpty(data.getShopId())) {
                            shopWindowLayout.setVisibility(View.VISIBLE);
                            ((AppBarLayout.LayoutParams) tabView.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dp8n);
                            shopWindowLayout.setOnClickListener((v) -> {
                                // The link is built from the configured API host and the shop id
                                // captured from this response.
                                Router.openUrl("https://" + ApiClientConfig.getInstance().getUrl() + "/pages/shop-app/index.html#/pageO/shopdetail?type=0&id=" + data.getShopId(), MyHomePageActivity.this);
                            });
                        } else {
                            shopWindowLayout.setVisibility(View.GONE);
                            shopWindowLayout.setOnClickListener(null);
                            ((AppBarLayout.LayoutParams) tabView.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dp30n);
                        }
                    }
                });
    }
}
