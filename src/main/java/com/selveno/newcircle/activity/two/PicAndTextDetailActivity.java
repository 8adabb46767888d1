/*
 * Shows one picture-and-text post: initData reads the post id from the intent, requests the post
 * detail and the first page of top-level comments, and further comment pages load as the scroll
 * view reaches its bottom. bindDetail fills the author, text, images, like count, follow state and
 * linked goods or activity from the returned detail and stores it in the shared detail field. The
 * like, follow, delete and comment actions each call the API, take results on the main scheduler,
 * and patch that same detail object and the views in place. initData attaches listeners to views
 * that initView looks up, so initView must have run first. A main-thread handler advances the
 * goods list every 3 seconds until stopCarousel or onDestroy.
 */
package com.selveno.newcircle.activity.two;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selveno.bdbase.activity.CheckLoginActivity;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.text.FontTextViewWithBold;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.GoodAndActivityListAdapter;
import com.selveno.newcircle.adapter.two.NewOneCommentListAdapter;
import com.selveno.newcircle.adapter.two.PictureVpAdapter;
import com.selveno.newcircle.bean.CircleActivity;
import com.selveno.newcircle.bean.DeleteWork;
import com.selveno.newcircle.bean.GoodAndActivity;
import com.selveno.newcircle.bean.Goods;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.dialog.two.DeleteWorkDialog;
import com.selveno.newcircle.dialog.two.TipDialog;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.selveno.newcircle.view.ScaleRelativeLayout;
import com.selveno.newcircle.view.two.DotIndicator;

import app.circle.CircleApi;
import background.IoScheduler;
import date.DateFormatter;
import mainthread.MainScheduler;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import image.ImageLoader;
import app.state.AppConfig;

/**
 * 图文详情
 */
public class PicAndTextDetailActivity extends CheckLoginActivity {

    /**
     * View references assigned by findViewById in initView; they stay null until then.
     */
    public BaseImageView backButton;
    public BaseImageView moreButton;
    public CircleImageView avatar;
    public TextView nickname;
    public TextView followText;
    public TextView shareText;
    public LinearLayout shareLayout;
    public TextView likeText;
    public TextView commentText;
    public TextView sayText;
    public ViewPager imagePager;
    public DotIndicator dotIndicator;
    public FontTextViewWithBold titleText;
    public TextView content;
    public LinearLayout communityLayout;
    public RecyclerViewFootView footView;
    public BaseImageView likeImage;
    public LinearLayout likeLayout;
    public RecyclerView goodsList;
    public LinearLayout commentLayout;
    public TextView circleName;
    public BaseImageView labelImage;
    public TextView timeLocation;

    public RecyclerView commentsList;
    public ScaleRelativeLayout noCommentLayout;
    public LinearLayout recyclerLayout;
    public NestedScrollView scrollView;
    public RelativeLayout violationLayout;
    public TextView reasonText;
    public RelativeLayout container;

    /**
     * Built in initData and used by both the top-right button and the report entry of the share
     * popup.
     */
    public ReportController reportHelper;
    public NewOneCommentListAdapter commentAdapter;
    /**
     * One-based number of the next comment page to request; it advances only when a page returns
     * records and is reset to 1 before a full reload.
     */
    public int pageIndex = 1;
    /**
     * loadComments and its end-of-list check use the literal 20 rather than this field, so a
     * page-size change must touch both places.
     */
    public final int pageSize = 20;
    /**
     * True from the start of a comment request until onFinish, so the scroll listener does not
     * start a second page while one is in flight.
     */
    public boolean loading = false;
    /**
     * Backing list shared with commentAdapter; a reload clears and refills it, and paging appends
     * to it.
     */
    public final List comments = new ArrayList<>();
    public SharePopupWindow sharePopup;
    public OperationTextMsgDialog operationDialog;
    /**
     * Refreshed in resetLoginCheck and compared with the author id to choose between the delete
     * and report entries.
     */
    public User currentUser;
    /**
     * Null until loadDetail succeeds; the like and follow callbacks change its fields directly so
     * the views and the object stay in step.
     */
    public TopIcDetailNew detail;
    /**
     * Read from the "themeId" intent extra; used for the detail, comment, report and reload
     * requests.
     */
    public String themeId;
    /**
     * Set while a like or unlike request runs, so repeated taps cannot send overlapping requests.
     */
    public boolean likeRequesting = false;
    /**
     * Bound to the main looper so the carousel runnable can scroll goodsList directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable carouselRunnable;
    /**
     * Index the carousel last scrolled to; a restart of the carousel does not reset it.
     */
    public int carouselPosition = 0;
    /**
     * Checked at the top of each carousel run, so clearing it stops the loop even if a run is
     * already executing.
     */
    public boolean autoScrolling = false;

    /**
     * Dismisses, cancels and then drops the comment dialog, so the next showCommentDialog builds a
     * new one.
     */
    private void dismissOperationDialog() {
        if (operationDialog != null) {
            if (operationDialog.isShowing()) {
                operationDialog.dismiss();
            }
            operationDialog.cancel();
            operationDialog = null;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onReportClick(View view) {
        reportHelper.showReportDialog(themeId, null);
    }

    private void onAvatarClick(View view) {
        if (detail == null) {
            return;
        }
        MyHomePageActivity.launch(this, detail.getUserId());
    }

    private void onMoreClick(View view) {
        showSharePopup();
    }

    /**
     * Opens the comment input only for posts that pass the audit check; otherwise shows the
     * violation reason.
     */
    private void onSayClick(View view) {
        if (detail == null) {
            return;
        }
        // Blocked when audit status is 2, or when neither audit nor review status is 1. For
        // example, audit 0 with review 1 passes, audit 0 with review 0 is blocked, and audit 2 is
        // blocked whatever the review status is.
        if (detail.getAuditStatus() == 2
                || (detail.getAuditStatus() != 1 && detail.getReviewStatus() != 1)) {
            // 审核不通过直接提示原因
            new TipDialog(this, detail.getViolateReasonBrief()).show();
            return;
        }
        // 审核通过
        showCommentDialog(detail);
    }

    private void onCommunityClick(View view) {
        if (detail != null) {
            CircleDetailData circleDetailData = new CircleDetailData();
            circleDetailData.setCircleId(detail.getCircleId());
            startActivity(new Intent(PicAndTextDetailActivity.this, CircleDetailsActivity.class).putExtra("data", circleDetailData));
        }
    }

    /**
     * Scrolls the page to the comment area: the empty-comments placeholder if it is shown, else
     * the list container, and does nothing if neither is visible.
     */
    private void onCommentClick(View view) {
        View elementToScroll = null;

        // 检查无评论布局是否可见
        if (noCommentLayout.getVisibility() == View.VISIBLE) {
            elementToScroll = noCommentLayout;
        } else {
            // 检查recycler是否被设置为可见
            if (recyclerLayout.getVisibility() == View.VISIBLE) {
                elementToScroll = recyclerLayout;
            }
        }

        if (elementToScroll != null) {
            // 将元素滚动到可见区域
            int distanceToScroll = 0;
            View currentView = elementToScroll;

            // 计算元素顶部与NestedScrollView顶部之间的距离
            while (currentView != scrollView) {
                distanceToScroll += currentView.getTop();
                currentView = (View) currentView.getParent();
            }

            // 执行滚动
            scrollView.smoothScrollTo(0, distanceToScroll);
        }
    }

    /**
     * Id 9 is the report entry and id 6 the delete entry that showSharePopup adds; other ids do
     * nothing here.
     */
    public final void onShareItemClick(int shareItemType, boolean checked) {
        if (shareItemType == 9) {
            reportHelper.showReportDialog(themeId, null);
        } else if (shareItemType == 6) {
            DeleteWorkDialog deleteWorkDialog = new DeleteWorkDialog(this, "");
            // Deletion runs only after the user confirms in the dialog.
            deleteWorkDialog.setClickDeleteListener(() -> {
                deleteCurrentWork();
            });
            deleteWorkDialog.show();
        }
    }

    private void showSharePopup() {
        if (detail == null) {
            return;
        }
        if (detail.getAuditStatus() == 2
                || (detail.getAuditStatus() != 1 && detail.getReviewStatus() != 1)) {
            // 审核不通过直接提示原因
            new TipDialog(this, detail.getViolateReasonBrief()).show();
            return;
        }
        // The popup and its click listener are created once and reused on later opens.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this);
            sharePopup.setItemClickListener((itemId, checked) -> onShareItemClick(itemId, checked));
        }
        // Only a logged-in user whose id equals the author id gets the delete entry; with no saved
        // user the report entry is added.
        boolean deletable = currentUser != null && currentUser.getId().equals(detail.getUserId());
        // 构建分享菜单，作者可删除，其他人可举报
        List<ShareItem> shareItems = sharePopup.getEnableShareItems();
        shareItems.add(deletable ? new ShareItem(6, R.mipmap.icon_delete_work, R.mipmap.icon_delete_work, "删除", "删除") :
                new ShareItem(9, com.selveno.bdreport.R.mipmap.report_icon, com.selveno.bdreport.R.mipmap.report_icon, "举报", "举报"));
        sharePopup.setShareItemList(shareItems);
        // The share link is built from the configured API host, a fixed path and the post id.
        String fileHead = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss";
        String shareUrl = fileHead + "/circle-share/#/pages/index/theme?id=" + detail.getId();
        String cover = detail.getShareImage();
        sharePopup.setShareData(detail.getTitle(), shareUrl, null, cover);
        // 弹出分享弹窗

        sharePopup.showWithDimming(getWindow());
    }

    /**
     * The audit check reads the field, while the liked state comes from the parameter; bindDetail
     * passes the same object, so both refer to the same post.
     */
    public final void onLikeClick(TopIcDetailNew detail, View view) {
        if (this.detail == null) {
            return;
        }
        if (this.detail.getAuditStatus() == 2
                || (this.detail.getAuditStatus() != 1 && this.detail.getReviewStatus() != 1)) {
            // 审核不通过直接提示原因
            new TipDialog(this, this.detail.getViolateReasonBrief()).show();
            return;
        }
        // 没有点赞且没有请求中时可点赞
        if (detail.getLiked() == 0 && !likeRequesting) {
            likeTheme(detail);
        }
        // 如果已经点赞过(已经点赞成功)，且不是请求中时可取消点赞
        if (detail.getLiked() == 1 && !likeRequesting) {
            unlikeTheme(detail);
        }
    }

    /**
     * The current state is read from the parameter and the user id from the field; both are the
     * object passed by bindDetail. The request callbacks update isFollowed, so the next tap sends
     * the opposite request.
     */
    public final void onFollowClick(TopIcDetailNew detail, View view) {
        // 没有关注则关注，否则取消关注
        if (detail.getIsFollowed() == 0) {
            followUser(this.detail.getUserId());
        } else {
            unfollowUser(this.detail.getUserId());
        }
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void initData() {
        // Runs first so that currentUser is set before any popup can compare it with the author.
        resetLoginCheck();
        if (getIntent() != null) {
            themeId = getIntent().getStringExtra("themeId");
        }
        reportHelper = new ReportController(this, 5, "1663225440690");

        // 注册点击事件
        backButton.setOnClickListener(this::onBackClick);
        moreButton.setOnClickListener(this::onReportClick);
        avatar.setOnClickListener(this::onAvatarClick);
        shareLayout.setOnClickListener(this::onMoreClick);
        sayText.setOnClickListener(this::onSayClick);
        communityLayout.setOnClickListener(this::onCommunityClick);

        // One app-name configuration recolors the community chip, its icon tint and the circle
        // name.
        if (AppConfig.getInstance(this).getAppName().equals("huludao")){
            communityLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(labelImage,ColorStateList.valueOf(Color.parseColor("#296DCE")));
            circleName.setTextColor(Color.parseColor("#296DCE"));
        }

        // 评论列表相关
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new NewOneCommentListAdapter(this, comments);
        commentsList.setAdapter(commentAdapter);
        // The bottom is reached when the child's bottom equals scrollY plus the viewport height.
        // For example, a child bottom of 2400 with a height of 800 triggers at scrollY 1600. The
        // loading flag and the footer's end state stop duplicate or extra page requests.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 检查是否滚动到列表底部
            if (v.getChildAt(0).getBottom() == scrollY + v.getHeight() && !loading && !footView.isLoadEnd()) {
                // 加载新数据到列表底部
                loadComments(themeId, this, false);
            }
        });
        commentLayout.setOnClickListener(this::onCommentClick);
        // 加载主题数据
        loadDetail(themeId);
        // loadComments reads pageIndex when it builds the request, so it must be reset before the
        // call.
        pageIndex = 1;
        // 加载评论
        loadComments(themeId, this, true);
    }

    /**
     * Sets a transparent status bar so content draws beneath it; onStatusBarHeight then pads the
     * container down.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_pic_and_text_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        backButton = findViewById(R.id.iv_back);
        moreButton = findViewById(R.id.iv_more);
        avatar = findViewById(R.id.iv_avatar);
        nickname = findViewById(R.id.tv_nickname);
        followText = findViewById(R.id.tv_follow);
        shareText = findViewById(R.id.tv_share);
        shareLayout = findViewById(R.id.ll_share);
        likeText = findViewById(R.id.tv_like);
        commentText = findViewById(R.id.tv_comment);
        sayText = findViewById(R.id.tv_say_something);
        imagePager = findViewById(R.id.vp_images);
        dotIndicator = findViewById(R.id.dot_indicator);
        titleText = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);

        communityLayout = findViewById(R.id.ll_community);
        footView = findViewById(R.id.foot_view);
        avatar = findViewById(R.id.iv_avatar);
        likeText = findViewById(R.id.tv_like);
        likeImage = findViewById(R.id.biv_zan);
        likeLayout = findViewById(R.id.ll_zan);
        goodsList = findViewById(R.id.rv_activity_good);
        commentLayout = findViewById(R.id.ll_comment);
        circleName = findViewById(R.id.tv_circle_name);
        timeLocation = findViewById(R.id.tv_time_location);
        labelImage = findViewById(R.id.biv_lable);
        //评论列表相关
        commentsList = findViewById(R.id.rv_comments);
        noCommentLayout = findViewById(R.id.srl_no_comment);
        recyclerLayout = findViewById(R.id.ll_rv);
        scrollView = findViewById(R.id.nsv);
        violationLayout = findViewById(R.id.rl_violation);
        reasonText = findViewById(R.id.tv_reason);
        container = findViewById(R.id.container);
    }

    /**
     * Relies on detail being loaded; it is reached only through the share popup, which returns
     * early while detail is null.
     */
    public final void deleteCurrentWork() {
        deleteWork(detail.getId());
    }

    /**
     * On code 200 this posts a DeleteWork event with the id on the default EventBus and then
     * closes the screen; any other code shows the server message.
     */
    public final void deleteWork(String id) {
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .deleteMyTheme(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            // 删除成功，通知作品已删除
                            DeleteWork deleteWork = new DeleteWork(id);
                            EventBus.getDefault().post(deleteWork);
                            PicAndTextDetailActivity.this.finish();
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * On success this resets the follow state and applies the same style as bindDetail's
     * not-followed branch, so the two must stay in step.
     */
    public final void unfollowUser(String userId) {
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .unfollowUser(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            detail.setIsFollowed(0);
                            followText.setText("关注");
                            followText.setTextColor(Color.parseColor("#E13844"));
                            followText.setBackgroundResource(R.drawable.shape_no_join);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * On success this sets the follow state and applies the same style as bindDetail's followed
     * branch.
     */
    public final void followUser(String userId) {
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .followUser(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            detail.setIsFollowed(1);
                            followText.setText("已关注");
                            followText.setTextColor(Color.parseColor("#A4AFC2"));
                            followText.setBackgroundResource(R.drawable.shape_join);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void clearOperationText() {
        if (operationDialog != null) {
            operationDialog.show2("", 0);
        }
    }

    /**
     * dismissOperationDialog always leaves the field null, so each call builds a new dialog whose
     * send listener uses the detail passed to this call.
     */
    public final void showCommentDialog(TopIcDetailNew detail) {
        dismissOperationDialog();
        if (operationDialog == null) {
            operationDialog = new OperationTextMsgDialog(this, R.style.operation_text_msg_style);
            operationDialog.setHint("说点什么");
            operationDialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String text) {
                    // 发送评论
                    sendComment(detail, PicAndTextDetailActivity.this, text);
                }

                @Override
                public void dismiss(String editContent) {

                }
            });
        }
        clearOperationText();
    }

    /**
     * With initAdapter true the fetched page replaces the list; with false it is appended.
     */
    public final void loadComments(String id, Context context, boolean initAdapter) {
        loading = true;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .getRootCommentsNew(id, pageIndex, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {

                        // On an error code this returns before pageIndex changes, so the same page
                        // is requested again next time; onFinish still clears loading.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        List records = ((PageItem) result.getData()).getRecords();
                        if (initAdapter) {
                            comments.clear();
                            comments.addAll(records);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            comments.addAll(records);
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Example: pages of 20 and then 7 records leave pageIndex at 3 and show
                        // the end footer. With exactly 40 comments, the third call returns 0
                        // records, pageIndex stays at 3, and the end footer is shown.
                        if (!records.isEmpty()) {
                            pageIndex += 1;
                        }
                        // 到底了
                        if (records.size() < 20) {
                            footView.showLoadEnd();
                        }
                        // Visibility depends on the whole list, not just this page, so an empty
                        // later page keeps the list shown.
                        if (comments.isEmpty()) {
                            noCommentLayout.setVisibility(View.VISIBLE);
                            recyclerLayout.setVisibility(View.GONE);
                        } else {
                            noCommentLayout.setVisibility(View.GONE);
                            recyclerLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                });
    }

    /**
     * 加载主题详情
     *
     * @param id 主题id
     */
    public final void loadDetail(String id) {
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .getThemeDetailNew(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    // On a non-200 code only a toast is shown and detail stays null, so the
                    // handlers that need it keep returning early.
                    public void handleResult(Result result) {

                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        TopIcDetailNew data = (TopIcDetailNew) result.getData();
                        // 加载详情数据
                        bindDetail(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Returns at most two entries, with the goods first: goods are type 1 and carry the discount
     * price and sold count as text, and the activity is type 2 with no price or number. If both
     * are absent the list is empty.
     */
    public final List<GoodAndActivity> buildGoodsAndActivities(TopIcDetailNew data) {

        List<GoodAndActivity> goodsAndActivities = new ArrayList<>();
        Goods good = data.getGoods();
        if (good != null) {
            GoodAndActivity goodAndActivity = new GoodAndActivity();
            goodAndActivity.setId(good.getId());
            goodAndActivity.setCover(good.getImage());
            goodAndActivity.setName(good.getName());
            goodAndActivity.setType(1);
            goodAndActivity.setPrice(good.getDiscountPrice());
            goodAndActivity.setNumber(good.getSoldInventory() + "");
            goodsAndActivities.add(goodAndActivity);
        }
        CircleActivity activity = data.getCircleActivity();
        if (activity != null) {
            GoodAndActivity goodAndActivity = new GoodAndActivity();
            goodAndActivity.setId(activity.getId());
            goodAndActivity.setCover(activity.getImage());
            goodAndActivity.setName(activity.getName());
            goodAndActivity.setType(2);
            goodsAndActivities.add(goodAndActivity);
        }
        return goodsAndActivities;
    }

    public final void bindDetail(TopIcDetailNew data) {
        // The violation banner is shown but binding still continues; nothing here hides it again.
        if (data.getAuditStatus() == 2
                || (data.getAuditStatus() != 1 && data.getReviewStatus() != 1)) {
            // 审核不通过直接提示原因
            violationLayout.setVisibility(View.VISIBLE);
            reasonText.setText(data.getViolateReasonBrief());
        }
        User user = UserSave.getUser(this);
        // The follow button is hidden for the user's own post and uses INVISIBLE so the layout
        // keeps its space; when logged out, the layout's visibility stays as it is.
        if (user != null && ConnectorData.isLoggedIn(this)) {
            if (user.getId().equals(data.getUserId())) {
                followText.setVisibility(View.INVISIBLE);
            } else {
                followText.setVisibility(View.VISIBLE);
            }
        }
        // 绑定内容详情到视图
        detail = data;
        ImageLoader.loadWithPlaceholder(this, detail.getUserPhoto(), avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        nickname.setText(detail.getUserName());
        // Shows the formatted creation time, with "·" and the address added only when an address
        // exists.
        timeLocation.setText(TextUtils.isEmpty(detail.getAddress()) ? new DateFormatter(detail.getCreateTime()).format() : new DateFormatter(detail.getCreateTime()).format() + "·" + detail.getAddress());
        titleText.setText(detail.getTitle());
        content.setText(detail.getContent());
        circleName.setText(detail.getCircleName());
        shareText.setText("");
        // The shown count is real plus virtual likes; a total of 0 or less shows blank text.
        // likeTheme and unlikeTheme use the same rule.
        int total = detail.getLikes() + detail.getVirtualLikes();
        likeText.setText(total <= 0 ? "" : total + "");
        commentText.setText(detail.getComment() > 0 ? detail.getComment() + "" : "");
        if (detail.getLiked() == 1) {
            likeImage.setImageResource(R.mipmap.like_yes);
        } else {
            likeImage.setImageResource(R.mipmap.like_no);
        }
        likeLayout.setOnClickListener(view -> onLikeClick(data, view));
        //图片列表相关
        LinearLayout layoutIndicator = findViewById(R.id.ll_indicator);
        ScaleRelativeLayout srl_pic = findViewById(R.id.srl_pic);

        // 图集类型
        if (data.getType() == 1) {
            List imageList = data.getImageList();
            if (imageList.isEmpty()) {
                srl_pic.setVisibility(View.GONE);
                layoutIndicator.setVisibility(View.GONE);
            } else {
                srl_pic.setVisibility(View.VISIBLE);
                TextView picIndex = findViewById(R.id.tv_pic_index);
                // The counter is one-based: page position 0 shows "1/n" and position 2 of 5 shows
                // "3/5".
                picIndex.setText(1 + "/" + imageList.size());
                PictureVpAdapter picAdapter = new PictureVpAdapter(imageList, this);
                imagePager.setAdapter(picAdapter);
                // 确保设置当前项的时候不会有动画
                imagePager.setCurrentItem(0, false);
                // A listener is added on each bind; bindDetail runs once for each successful
                // loadDetail.
                imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // 当ViewPager滑动到新的位置时调用
                        picIndex.setText(position + 1 + "/" + imageList.size());
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // 在页面被滚动时调用
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // 在页面滚动状态改变时触发
                    }
                });

                layoutIndicator.setVisibility(View.VISIBLE);
                dotIndicator.setTotalCount(imageList.size());
                dotIndicator.setViewPager(imagePager);
            }
        } else {
            srl_pic.setVisibility(View.GONE);
        }

        // 构建商品和活动
        List<GoodAndActivity> goodsAndActivities = buildGoodsAndActivities(data);
        if (goodsAndActivities.isEmpty()) {
            goodsList.setVisibility(View.GONE);
        } else {
            // The layout manager and the 8-unit spacing decoration are added here, so a second
            // bind would stack a second decoration.
            goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            goodsList.addItemDecoration(new HoriSpaceItemDecoration(8));
            GoodAndActivityListAdapter goodAndActivityListAdapter = new GoodAndActivityListAdapter(
                    this, goodsAndActivities);
            goodsList.setAdapter(goodAndActivityListAdapter);
        }

        // Safe to call with an empty list, because startCarousel returns at once in that case.
        startCarousel(goodsAndActivities);
        //是否关注
        if (this.detail.getIsFollowed() == 0) {
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#E13844"));
            followText.setBackgroundResource(R.drawable.shape_no_join);
        } else {
            followText.setText("已关注");
            followText.setTextColor(Color.parseColor("#A4AFC2"));
            followText.setBackgroundResource(R.drawable.shape_join);

        }

        followText.setOnClickListener(view -> onFollowClick(data, view));
    }

    /**
     * Cancels any earlier loop first, then every 3000 ms moves to the next index modulo the size
     * and reposts itself. For example, with 2 items the position goes 0, 1, 0 and so on.
     * scrollToPosition jumps without animation.
     */
    public final void startCarousel(final List<GoodAndActivity> goodsAndActivities) {
        if (goodsAndActivities == null || goodsAndActivities.isEmpty()) {
            return;
        }
        stopCarousel();
        autoScrolling = true;
        carouselRunnable = new Runnable() {
            @Override
            public void run() {
                if (!autoScrolling) {
                    return;
                }
                int size = goodsAndActivities.size();
                if (size == 0) {
                    return;
                }
                carouselPosition = (carouselPosition + 1) % size;
                goodsList.scrollToPosition(carouselPosition);
                handler.postDelayed(this, 3000);
            }
        };
        handler.postDelayed(carouselRunnable, 3000);
    }

    /**
     * Clears the flag and removes pending posts; a later startCarousel sets both up again.
     */
    public final void stopCarousel() {
        autoScrolling = false;
        if (carouselRunnable != null) {
            handler.removeCallbacks(carouselRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting runnable so the handler does not keep scheduling work for a
        // destroyed screen.
        stopCarousel();
    }

    /**
     * On success the local like count goes up by one and the total is recomputed; for example,
     * likes 4 plus virtual 10 shows 15. likeRequesting is cleared in onFinish.
     */
    public final void likeTheme(TopIcDetailNew detail) {
        likeRequesting = true;
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .likeTheme(detail.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    @Override
                    public void onFinish() {
                        likeRequesting = false;
                    }

                    public void handleResult(Result result) {

                        if (result.getCode() == 200) {
                            detail.setLiked(1);
                            detail.setLikes(detail.getLikes() + 1);
                            int total = detail.getLikes() + detail.getVirtualLikes();
                            likeText.setText(total > 0 ? total + "" : "");
                            likeImage.setImageResource(R.mipmap.like_yes);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * On success the local count goes down by one and the icon is reset; the shown total follows
     * the same blank-when-not-positive rule.
     */
    public final void unlikeTheme(TopIcDetailNew detail) {
        likeRequesting = true;
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .cancelThemeLike(detail.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    @Override
                    public void onFinish() {
                        likeRequesting = false;
                    }

                    public void handleResult(Result result) {

                        if (result.getCode() == 200) {
                            detail.setLiked(0);
                            detail.setLikes(detail.getLikes() - 1);
                            int total = detail.getLikes() + detail.getVirtualLikes();
                            likeText.setText(total > 0 ? total + "" : "");
                            likeImage.setImageResource(R.mipmap.like_no);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends a top-level comment with parent "0", aimed at the post author, with replyCommentId
     * taken from the post's articleId.
     */
    public final void sendComment(TopIcDetailNew detail, Activity context, String text) {

        // 发布评论
        SendCommentParam param = new SendCommentParam();
        param.setThemeId(detail.getId());
        param.setContent(text);
        param.setParentId("0");
        param.setReplyUserId(detail.getUserId());
        param.setReplyUserName(detail.getUserName());
        param.setReplyCommentId(detail.getArticleId());

        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .sendComment(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    public void handleResult(Result result) {
                        // The server message is shown on both success and failure.
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() != 200) {
                            return;
                        }
                        // 刷新列表
                        pageIndex = 1;
                        footView.showLoading();
                        loadComments(themeId, context, true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * After the base check runs, this refreshes currentUser from the saved user so later author
     * checks use the current login.
     */
    @Override
    public void resetLoginCheck() {
        super.resetLoginCheck();
        currentUser = UserSave.getUser(this);

    }

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // Because initView makes the status bar transparent, this top padding keeps the content
        // below it.
        container.setPadding(0, statusBarHeight, 0, 0);
    }

}
