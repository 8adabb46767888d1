/*
 * Shows a user's profile page: avatar, name, signature, four counters and a tabbed pager of that
 * user's content, with a follow control for other users or an edit button on the viewer's own
 * page. initData decides whether the page belongs to the logged-in user, then either uses the
 * stored user or fetches one. Both paths end in setupContent, which loads counts, binds the header
 * and builds the tabs. The follow state and counters come from NewCountPresenter and are rebound
 * on every count load, including after each follow toggle. A menu button opens a popup whose
 * single entry leads to a report dialog that sends a report about this user.
 */
package com.news.yingtianxia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.CheckLoginActivity;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdprofile.activity.FansActivity;
import com.selveno.bdprofile.activity.FollowsActivity;
import com.selveno.bdprofile.activity.UserProfileActivity;
import com.selveno.bdprofile.entity.CountItem;
import com.selveno.bdreport.entity.ReportType;
import com.selveno.bdreport.entity.SendReportParam;
import com.selveno.bdreport.views.ReportView;
import com.selveno.bdviews.adapter.QuickFragmentPageAdapter;
import com.selveno.bdviews.image.CircleImageView;
import com.news.yingtianxia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import statusbar.StatusBarHelper;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.account.FollowPresenter2;
import app.account.NewCountPresenter;
import app.account.UserInfoPresenter;

import event.FollowChangeEvent;

import pages.PageTypes;

import api.ReportSender;

import session.IntegralTaskReporter;

import callback.RequestListener;
import callback.SendReportCallback;

public class UserMainPageActivity extends CheckLoginActivity implements View.OnClickListener {

    /**
     * Id of the profile shown, set in initData from the intent extra or, when absent, from the
     * logged-in user; it is used for counts, fragments, the follow and fan lists and reports.
     */
    private String userId;

    /**
     * Null until initData takes the stored user or loadUser succeeds; toggleFollow and
     * updateUserInfo read it, and the follow control is wired only in setupContent, after it is
     * set.
     */
    private User user;

    private CircleImageView headPic;
    private TextView nickname;
    private TextView signature;
    private TextView pubCount;
    private TextView followCount;
    private TextView fansCount;
    private TextView approveCount;

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private List titles;

    private ImageView backBtn;
    private ImageView moreBtn;

    private LinearLayout pageOut;

    private TextView editBtn;
    private LinearLayout followBtn;
    private TextView followText;
    private LinearLayout fansBtn;


    /**
     * Index of the selected pager tab; it starts at 0, so the first tab gets the theme color until
     * onPageSelected changes it.
     */
    private int currentTab;

    /**
     * True when the page shows the logged-in user; it decides edit versus follow controls and
     * whether the menu shows. It also decides whether returning from the follow or fan lists, or a
     * login reset, refreshes data.
     */
    private boolean isSelf = false;
    /**
     * Mirrors the server's follow state: bindCountItem sets it on each count load, and onFollowed
     * flips it until the next load overwrites it.
     */
    private boolean isFollowed = false;

    private int themeColor;
    private int grayColor;

    private ReportSender reportPresenter;
    private ReportView reportView;
    private NewCountPresenter countPresenter;

    private UserInfoPresenter profilePresenter;

    private FollowPresenter2 followPresenter;

    private SharePopupWindow sharePopup;

    /**
     * Raw list of IntegralConfig from MissionRepository; it stays null until loading succeeds, and
     * while null a follow reports no integral tasks.
     */
    private List integralConfigs;


    /**
     * The extra key must match the one read in initData; passing a null id opens the viewer's own
     * page.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserMainPageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.acitvity_user_main_page);
        StatusBarHelper.init(this);
        StatusBarHelper.setColor(this, com.selveno.bdviews.R.color.white);


        // Reads themeColor from the current theme, falling back to the app color resource when the
        // attribute is missing; the TypedArray is recycled once both colors are read.
        TypedArray ta = getTheme().obtainStyledAttributes(null, com.selveno.bdviews.R.styleable.themeAttr, 0, 0);
        themeColor = ta.getColor(com.selveno.bdviews.R.styleable.themeAttr_themeColor,
                ResourcesCompat.getColor(getResources(), R.color.themeColor, getTheme()));
        grayColor = ResourcesCompat.getColor(getResources(), com.selveno.bdviews.R.color.gray_3, getTheme());
        ta.recycle();

        headPic = findViewById(R.id.headpic);
        nickname = findViewById(R.id.nickname);
        signature = findViewById(R.id.signature);
        pubCount = findViewById(R.id.pub_count);
        followCount = findViewById(R.id.follow_count);
        fansCount = findViewById(R.id.fans_count);
        approveCount = findViewById(R.id.approve_count);

        editBtn = findViewById(R.id.edit_btn);
        followBtn = findViewById(R.id.follow_btn);
        followText = findViewById(R.id.follow);

        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.tab_viewpager);

        backBtn = findViewById(R.id.back_btn);
        fansBtn = findViewById(R.id.fans_btn);
        moreBtn = findViewById(R.id.more_btn);
        pageOut = findViewById(R.id.page_out);
    }

    @Override
    public void onStatusBarHeight(int statusHeight) {
        // Top padding keeps the page content below the status bar.
        pageOut.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        userId = intent == null ? null : intent.getStringExtra("userId");
        User localUser = UserSave.getUser(this);
        // Resolves whose page this is. No extra while logged in gives the own page, and an extra
        // equal to the stored user's id also counts as self. Any extra while logged out is treated
        // as another user. No extra while logged out closes the screen, since there is no id to
        // show.
        if (userId == null) {
            if (localUser == null) {
                finish();
                return;
            }
            // 自己
            userId = localUser.getId();
            isSelf = true;
        } else if (localUser == null) {
            isSelf = false;
        } else {
            isSelf = localUser.getId().equals(userId);
        }

        // The own page uses the stored user directly, while other users are fetched first;
        // setupContent runs only on fetch success, so a failed fetch leaves the page unbound apart
        // from a toast.
        if (isSelf) {
            user = localUser;
            setupContent();
        } else {
            loadUser();
        }

        // Loads integral missions in the background for use in toggleFollow; a loading error is
        // ignored.
        MissionRepository repository = new MissionRepository(this);
        repository.loadMissions(9, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List mission) {
                integralConfigs = mission;
            }

            @Override
            public void error() {

            }
        });

        // editBtn and followText are not wired here; setupContent attaches exactly one of them
        // according to isSelf.
        backBtn.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        fansBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void resetLoginCheck() {
        // After a login check only the own page re-reads the stored user, so edits to name, photo
        // or signature show up; other users' pages stay unchanged.
        super.resetLoginCheck();
        if (!isSelf) {
            return;
        }
        user = UserSave.getUser(this);
        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; followText and editBtn only reach this method after
        // setupContent gives them this listener.
        if (v == backBtn) {
            finish();
        } else if(v == followText){
            // 点击关注按钮
            toggleFollow();
        } else if (v == editBtn) {
            // 点击编辑按钮
            UserProfileActivity.start(this);
        } else if (v == followBtn) {
            // 点击关注数
            FollowsActivity.start(this, userId, nickname.getText().toString(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Counts reload on return only for the own page, since following or
                    // unfollowing from the list changes the viewer's own numbers.
                    if (isSelf) {
                        // 自己的关注变化更新
                        loadCounts();
                    }
                }
            });
        } else if (v == fansBtn) {
            // 点击粉丝数
            FansActivity.start(this, userId, nickname.getText().toString(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Same refresh rule as the follows list.
                    if (isSelf) {
                        // 自己的粉丝变化更新
                        loadCounts();
                    }
                }
            });
        } else if (v == moreBtn) {
            // 点击更多
            showSharePopup();
        }
    }



    /**
     * The presenter is created once and reused; each call requests fresh counts for userId and
     * binds them through bindCountItem, while errors are dropped.
     */
    private void loadCounts() {
        if (countPresenter == null) {
            countPresenter = new NewCountPresenter(this, this, new NewCountPresenter.NewCountCallback() {
                @Override
                public void onCountLoaded(CountItem countItem) {
                    bindCountItem(countItem);
                }

                @Override
                public void error(int code, String error) {

                }
            });
        }
        countPresenter.loadNewCount(userId);
    }

    private void loadUser() {
        if (profilePresenter == null) {
            // Success stores the user and builds the page; failure only shows the server message.
            profilePresenter = new UserInfoPresenter(this, this, new RequestListener<User>() {
                @Override
                public void onSuccess(User data) {
                    // 成功
                    user = data;
                    setupContent();
                }

                @Override
                public void error(int code, String error) {
                    // 失败
                    ToastUtil.showToast(error);
                }

                @Override
                public void finish() {

                }
            });
        }
        profilePresenter.fetchUserInfo(userId);
    }

    /**
     * The presenter is created on the first tap and reused afterwards.
     */
    private void toggleFollow() {
        if (followPresenter == null) {
            followPresenter = new FollowPresenter2(new FollowPresenter2.FollowCallback() {
                @Override
                public void onFollowed(String id, int status) {
                    // The local flip gives immediate feedback; loadCounts then replaces isFollowed
                    // with the server's value when the counts arrive.
                    isFollowed = !isFollowed;
                    updateFollowButton();

                    loadCounts();

                    // Broadcasts the change with the current time so that other screens can
                    // refresh their follow state.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FollowChangeEvent(user.getId(), System.currentTimeMillis()));

                    // Integral tasks are reported once per loaded config, and only when the action
                    // ended in a followed state, never on unfollow.
                    if (isFollowed && integralConfigs != null) {
                        for (Object i : integralConfigs) {
                            IntegralConfig config = (IntegralConfig) i;
                            IntegralTaskReporter.reportIntegral(
                                    UserMainPageActivity.this,
                                    config.getId(),
                                    userId,
                                    null
                            );
                        }
                    }
                }

                @Override
                public void error(int code, String message) {

                }
            }, this, this);
        }
        // The last argument is chosen from the current state: 1 when not yet followed and 0 when
        // already followed, so the same tap either follows or unfollows.
        followPresenter.follow(user.getId(), -1, isFollowed ? 0 : 1);
    }

    private void updateUserInfo() {
        // Nothing to bind until a user is available, for example on a reset before the fetch
        // completes.
        if (user == null) {
            return;
        }

        String url = user.getPhoto();
        // The same icon serves as placeholder and error image, so a missing or failing photo URL
        // still shows an avatar.
        ImageLoader.loadWithPlaceholder(this, url, headPic, com.selveno.bdprofile.R.mipmap.not_logged_in_icon,
                com.selveno.bdprofile.R.mipmap.not_logged_in_icon);
        nickname.setText(user.getName());

        String sign = user.getAutograph();
        // A null or empty signature gets a placeholder whose wording depends on whether the viewer
        // owns the page.
        if (sign == null || TextUtils.isEmpty(sign)) {
            if (isSelf) {
                sign = "您还没有设置个性签名";
            } else {
                sign = "TA还没有设置个性签名";
            }
        }
        signature.setText(sign);
    }

    private void bindCountItem(CountItem countItem) {
        // Only a follow value of 1 counts as followed; any other value shows the plain follow
        // label.
        isFollowed = countItem.getFollow() == 1;
        updateFollowButton();

        // Concatenating with an empty string turns the numeric values into text.
        approveCount.setText("" + countItem.getLike());
        followCount.setText("" + countItem.getFollowNum());
        pubCount.setText("" + countItem.getPub());
        fansCount.setText("" + countItem.getFans());
    }

    private void setupContent() {
        loadCounts();
        updateUserInfo();

        // The own page shows edit and hides follow and the menu, and other users get the reverse;
        // the listener moves too, so only the visible control responds.
        if (isSelf) {
            editBtn.setVisibility(View.VISIBLE);

            followText.setVisibility(View.GONE);
            followText.setOnClickListener(null);

            editBtn.setOnClickListener(this);

            moreBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.GONE);

            followText.setVisibility(View.VISIBLE);
            updateFollowButton();

            editBtn.setOnClickListener(null);
            followText.setOnClickListener(this);

            moreBtn.setVisibility(View.VISIBLE);
        }

        // Titles are paired by position with the fragments built below: first the articles tab,
        // then the videos tab.
        titles = new ArrayList();
        titles.add("文章");
        titles.add("视频");

        List fragments = new ArrayList();
        PageTypes instance = PageTypes.getInstance();
        PageTypes.CircleCreator creator = instance.getCircleCreator();
        // Without a registered creator no fragments are added.
        if (creator != null) {
            Fragment fragment = creator.createFragment(5, userId, null, false);
            fragments.add(fragment);

            Fragment fragment2 = creator.createFragment(6, userId, null, false);
            fragments.add(fragment2);
        }

        QuickFragmentPageAdapter adapter =
                new QuickFragmentPageAdapter(getSupportFragmentManager(), fragments, (String[]) titles.toArray(new String[0]));
        viewPager.setAdapter(adapter);
        // Tab views exist only after binding to the pager, so colors are applied afterwards.
        tabLayout.setViewPager(viewPager);
        updateTabColors();
        // Recolors the tabs on each selection so that only the current one uses the theme color.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabColors();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected flag and the label both reflect isFollowed, switching between the followed and
     * follow texts.
     */
    private void updateFollowButton() {
        if (isFollowed) {
            followText.setSelected(true);
            followText.setText("已关注");
        } else {
            followText.setSelected(false);
            followText.setText("关注");
        }
    }

    /**
     * Treats each tab view as a TextView; the selected index gets themeColor and the others get
     * gray.
     */
    private void updateTabColors() {
        for (int i = 0; i < titles.size(); ++i) {
            View tab = tabLayout.getTabAt(i);
            if (i == currentTab) {
                ((TextView) tab).setTextColor(themeColor);
            } else {
                ((TextView) tab).setTextColor(grayColor);
            }
        }
    }


    /**
     * The popup is built once with a single report entry whose id 9 is what onShareItemSelected
     * dispatches on; later taps reuse it.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            List<ShareItem> shareItemList = new ArrayList<>();
            shareItemList.add(new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, com.selveno.bdreport.R.mipmap.report_icon, "举报", "举报"));
            sharePopup = new SharePopupWindow(this);
            sharePopup.setShareItemList(shareItemList);
            sharePopup.setItemClickListener(UserMainPageActivity.this::onShareItemSelected);
        }
        sharePopup.showWithDimming(getWindow());
    }

    /**
     * Only id 9 is handled; any other id does nothing.
     */
    private void onShareItemSelected(int id, boolean vertical) {
        switch (id) {
            case 9:
                showReportDialog();
                break;
        }
    }

    /**
     * The dialog is created once; picking a type sends the report and then hides the dialog.
     */
    private void showReportDialog() {
        if (reportView == null) {
            reportView = new ReportView(this);
            reportView.setListener(new ReportView.OnTypeSelectedListener() {
                @Override
                public void onTypeSelected(ReportType type) {
                    sendReport(type);
                    reportView.hide();
                }
            });
        }
        reportView.show();
    }

    /**
     * Builds a fresh parameter object per report, with the profile id as the target and the
     * category code and text taken from the chosen type. The sender is created once and shows a
     * toast for success or the server's error.
     */
    private void sendReport(ReportType type) {
        SendReportParam reportParam = new SendReportParam();
        reportParam.setClassify(0);
        reportParam.setType("1663225447962");
        reportParam.setCategory(type.getCode());
        reportParam.setCategoryText(type.getName());
        reportParam.setTableId(userId);
        reportParam.setDel(0);

        if (reportPresenter == null) {
            reportPresenter = new ReportSender(this, new SendReportCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.showToast("举报成功");
                }

                @Override
                public void error(int code, String error) {
                    ToastUtil.showToast(error);
                }

                @Override
                public void finish() {

                }
            });
        }

        reportPresenter.send(reportParam);
    }
}
