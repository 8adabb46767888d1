/*
 * Shows one circle topic in full: initView looks up the views and wires the click and scroll
 * listeners, and initData then starts two requests, one for the topic detail and one for the first
 * page of root comments. Both go through CircleApi on the IO scheduler and are observed on the
 * main thread. bindTopic fills the header, counters, media grid and linked-article card, and
 * stores the topic in the topic field; sharing, opening the circle and posting comments all depend
 * on that field. loadComments and the scroll listener share comment paging through page, loading
 * and the footer's load-end state. Posting a comment resets page to 1 and reloads the list, and
 * likeTopic and unlikeTopic toggle the like, with the liking flag blocking overlapping requests.
 */
package com.selveno.newcircle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdreport.views.ReportController;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.OneCommentListAdapter;
import com.selveno.newcircle.adapter.TopicHorVideoAdapter;
import com.selveno.newcircle.adapter.TopicPicAdapter;
import com.selveno.newcircle.adapter.TopicVerVideoAdapter;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.entity.VideoObject;
import com.selveno.newcircle.view.ExpandableTextView;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.selveno.newcircle.view.ScaleRelativeLayout;

import app.circle.CircleApi;
import app.events.Router;
import image.ImageLoader;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import date.DateFormatter;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.state.AppConfig;

public class TopicDetailActivity extends BaseActivity {

    // 评论列表
    public List comments = new ArrayList<>();
    /**
     * Wraps the comments list object itself. loadComments changes that list in place and then
     * calls notifyDataSetChanged, so the list instance must never be replaced.
     */
    public OneCommentListAdapter commentAdapter;
    /**
     * Next page number to request. It starts at 1, loadComments raises it only when a page returns
     * records, and it is set back to 1 before every refresh.
     */
    public int page = 1; // 作为页码参数
    public final int pageSize = 20;
    /**
     * True while a comment page request is in flight. loadComments sets it and onFinish clears it,
     * and while it is set the scroll listener will not start a second request for the same page.
     */
    public boolean loading = false;
    /**
     * Its load-end state is set once a page returns fewer than pageSize records, and from then on
     * scrolling loads no more pages. sendComment calls showLoading on it before it refreshes the
     * list.
     */
    public RecyclerViewFootView footView;

    // 顶部输入框
    public LinearLayout writeCommentView;

    // 点赞请求进行中
    public boolean liking = false;
    /**
     * Stays null until fetchTopic succeeds. Sharing, circle navigation, comment sending and
     * reporting from the share menu all read it.
     */
    public TopIcDetail topic;

    // 返回按钮
    public BaseImageView backButton;
    // 头像
    public CircleImageView headerImage;
    // 昵称
    public TextView nickname;
    // 时间地点
    public TextView timeLocation;
    // 内容
    public ExpandableTextView content;
    // 图片、视频
    public RecyclerView mediaList;
    // 圈子名
    public TextView circleName;
    // 阅读数量
    public TextView readCount;
    public TextView shareCount;
    /**
     * Shows real likes plus virtual likes. It is updated locally after each like or unlike
     * succeeds.
     */
    public TextView zanCount;
    public TextView commentCount;
    // 点赞布局
    public LinearLayout zanLayout;
    /**
     * Its tint is changed after like and unlike requests, but bindTopic sets its image once, from
     * the liked state.
     */
    public BaseImageView zanIcon;

    /**
     * Gets top padding equal to the status bar height, so the content sits below the transparent
     * status bar.
     */
    public LinearLayout pageOut;
    // 右上角更多
    public BaseImageView moreButton;
    // 底部分享按钮
    public LinearLayout shareLayout;
    /**
     * Holds the comment list. After each load it is shown or hidden opposite noCommentView,
     * depending on whether comments is empty.
     */
    public LinearLayout listLayout;
    // 圈子整体布局
    public LinearLayout circleLayout;
    // 评论区域
    public RecyclerView commentList;
    /**
     * The whole page scrolls inside this view, so reaching its bottom is what loads the next
     * comment page.
     */
    public NestedScrollView scrollView;

    // 文章区域
    public LinearLayout articleShareLayout;
    // 左侧封面
    public CornerImageView articleCover;
    // 右侧标题
    public TextView articleTitle;

    /**
     * Shown in place of listLayout when no comments have been loaded.
     */
    public ScaleRelativeLayout noCommentView;

    // 评论对话框
    public OperationTextMsgDialog commentDialog;

    /**
     * Created on the first share, after the topic has loaded, and reused for later shares.
     */
    public SharePopupWindow sharePopup;

    /**
     * Created lazily by onShareItemClick and reused there. reportTheme builds a new controller on
     * every call instead.
     */
    public ReportController reportController;
    /**
     * Reports using the themeId intent extra rather than the topic field, so it works even before
     * the detail has loaded.
     */
    private void reportTheme(View v){
        new ReportController(this, 5, "1663225440690")
                .showReportDialog(getIntent().getStringExtra("themeId"), null);
    }

    /**
     * Does nothing until the topic has loaded. The share data is refreshed on every call, so the
     * popup always carries the current topic's content, link and image.
     */
    private void showShareDialog() {
        if (this.topic == null) {
            return;
        }

        if (this.sharePopup == null) {
            this.sharePopup = new SharePopupWindow(this);
            this.sharePopup.setItemClickListener((type, isCircle) -> TopicDetailActivity.this.onShareItemClick(type, isCircle));
        }

        // 分享内容来自主题基础信息
        String thumbUrl = this.topic.getShareImage();
        // The share link combines the configured API host, a fixed page path and the topic id.
        String shareUrl = "https://" + ApiClientConfig.getInstance().getUrl()
                + "/NRpaisss/circle-share/#/pages/index/theme?id=" + topic.getId();

        // 用 topic 数据填充
        this.sharePopup.setShareData(topic.getContent(), shareUrl, null, thumbUrl);
        this.sharePopup.showWithDimming(this.getWindow());
    }
    /**
     * Of the share menu types, only type 9 is handled here: it opens the report dialog for the
     * loaded topic, using the same type argument and key that reportTheme uses.
     */
    public final void onShareItemClick(int type, boolean isCircle) {
        if (type == 9) {
            if (reportController == null) {
                reportController = new ReportController(
                        this,
                        5,
                        "1663225440690"
                );
            }
            reportController.showReportDialog(topic.getId(), null);
        }
    }

    /**
     * Inflates the layout, finds the views and attaches the listeners that do not depend on data.
     * Listeners that need the loaded topic, such as the like button and the article card, are
     * attached later in bindTopic.
     */
    @Override
    public void initView() {
        // 基础视图初始化
        setContentView(R.layout.activity_topic_detail);
        // The status bar is made transparent here, and onStatusBarHeight makes up for it by
        // padding pageOut.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        pageOut = (LinearLayout) findViewById(R.id.page_out);
        backButton = (BaseImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 顶部输入框（用于评论主题）
        writeCommentView = (LinearLayout) findViewById(R.id.tv_write_comment);
        writeCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current topic, which is still null if the detail hasn't loaded.
                // sendComment sends nothing while it is null.
                showCommentInput(TopicDetailActivity.this.topic, "", 0);
            }
        });

        // 评论列表区域
        commentList = (RecyclerView) findViewById(R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new OneCommentListAdapter(this, comments);
        commentList.setAdapter(commentAdapter);
        // Adds fixed spacing between comment items.
        commentList.addItemDecoration(
                new SpaceItemDecoration(getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6))
        );
        scrollView = (NestedScrollView) findViewById(R.id.nsv);
        // Every scroll change is passed to onCommentScroll, which decides whether to load the next
        // comment page.
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onCommentScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
        );

        // 列表尾部
        footView = (RecyclerViewFootView) findViewById(R.id.foot_view);

        // 顶部主题信息区域
        headerImage = (CircleImageView) findViewById(R.id.civ_header);
        nickname = (TextView) findViewById(R.id.tv_nickname);
        timeLocation = (TextView) findViewById(R.id.tv_time_location);
        content = (ExpandableTextView) findViewById(R.id.tv_content);

        mediaList = (RecyclerView) findViewById(R.id.rv);
        circleName = (TextView) findViewById(R.id.tv_circle_name);
        readCount = (TextView) findViewById(R.id.tv_read);
        shareCount = (TextView) findViewById(R.id.tv_share);
        zanLayout = (LinearLayout) findViewById(R.id.ll_zan);
        zanCount = (TextView) findViewById(R.id.tv_zan);
        commentCount = (TextView) findViewById(R.id.tv_comment);
        zanIcon = (BaseImageView) findViewById(R.id.biv_zan);
        moreButton = (BaseImageView) findViewById(R.id.iv_more);
        moreButton.setOnClickListener((view) -> {
            reportTheme(view);
        });
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareLayout.setOnClickListener((view) -> {
            onShareClick(view);
        });
        circleLayout = (LinearLayout) findViewById(R.id.ll_circle);
        BaseImageView circleLabel = findViewById(R.id.biv_lable);
        // Recolors the circle chip for one app name read from AppConfig: it swaps the background
        // drawable, tints the label icon and sets the circle name color.
        if(AppConfig.getInstance(this).getAppName().equals("huludao")) {
            circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(circleLabel, ColorStateList.valueOf(Color.parseColor("#296DCE")));
            circleName.setTextColor(Color.parseColor("#296DCE"));
        }
        circleLayout.setOnClickListener((view) -> {
            onCircleClick(view);
        });
        // 文章分享区域
        articleShareLayout = (LinearLayout) findViewById(R.id.ll_article_share);
        articleCover = (CornerImageView) findViewById(R.id.civ_share_cover);
        articleTitle = (TextView) findViewById(R.id.tv_share_title);

        // 无评论占位
        noCommentView = (ScaleRelativeLayout) findViewById(R.id.srl_no_comment);
        // 评论列表容器
        listLayout = (LinearLayout) findViewById(R.id.ll_rv);
    }

    /**
     * Opens the linked article through Router, using the article id and column from the bound
     * topic.
     */
    public final void onArticleClick(TopIcDetail item, View v) {
        Router.openArticle(item.getArticleId(),item.getArticleDivcol(), this);
    }
    // 点击分享
    public final void onShareClick(View v) {
        // 分享逻辑
        showShareDialog();
    }

    /**
     * Does nothing until the topic has loaded. After that it opens the circle detail screen with a
     * CircleDetailData that carries only the circle id, under the "data" extra.
     */
    public final void onCircleClick(View v) {
        if (topic != null) {
            CircleDetailData circleDetailData = new CircleDetailData();
            circleDetailData.setCircleId(topic.getCircleId());

            // 打开圈子详情
            Intent intent = new Intent(TopicDetailActivity.this, CircleDetailActivity2.class)
                    .putExtra("data",circleDetailData);
            TopicDetailActivity.this.startActivity(intent);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onStatusBarHeight(int height) {
        pageOut.setPadding(0, height, 0, 0);
    }

    @Override
    public void initData() {
        // Starts both requests with the same themeId extra. Their callbacks can arrive in either
        // order, since they update different views.
        fetchTopic(getIntent().getStringExtra("themeId"));
        // The page is set to 1 before the first comment load, so that load requests page 1 and
        // replaces the list.
        this.page = 1;
        loadComments(getIntent().getStringExtra("themeId"), this, true);
    }
    /**
     * Receives the raw click count, the virtual click count and the comment count each time
     * bindTopic runs.
     */
    public interface NumberChangeListener {
        void onNumberChanged(int click, int virtualClick, int comment);
    }
    /**
     * Static, so one listener is shared by every instance of this activity and stays set after it
     * closes; each call to setNumberChangeListener replaces the previous one.
     */
    public static TopicDetailActivity.NumberChangeListener numberChangeListener;
    public static void setNumberChangeListener(TopicDetailActivity.NumberChangeListener listener) {
        numberChangeListener = listener;
    }
    // 拉取主题详情
    private void fetchTopic(String themeId) {
        // Builds a CircleApi client for this activity and requests the topic detail by id.
        CircleApi api = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        api.getThemeDetail(themeId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(TopicDetailActivity.this) {

                    @Override
                    public void onFinish() {
                        // 空实现
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    private void handleResult(Result result) {
                        // For a non-200 code, the server message is shown and nothing is bound, so
                        // topic stays null.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        TopIcDetail detail = (TopIcDetail) result.getData();
                        bindTopic(detail);
                    }
                });
    }

    // 分页加载评论
    private void loadComments(String themeId, Context context, boolean refresh) {
        // Set before the request is sent, so scroll events that arrive while it is in flight are
        // ignored.
        loading = true;
        CircleApi api = RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class);
        api.getRootComments(themeId, page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {

                    @Override
                    public void onFinish() {
                        TopicDetailActivity.this.loading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    private void handleResult(Result result) {
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        PageItem temp = (PageItem) result.getData();
                        List records = temp.getRecords();

                        // A refresh replaces the list with the new page, while a scroll load
                        // appends the new page to it.
                        if (refresh) {
                            TopicDetailActivity.this.comments.clear();
                            TopicDetailActivity.this.comments.addAll(records);
                            TopicDetailActivity.this.commentAdapter.notifyDataSetChanged();
                        } else {
                            TopicDetailActivity.this.comments.addAll(records);
                            TopicDetailActivity.this.commentAdapter.notifyDataSetChanged();
                        }

                        // The page number moves on only when records came back, so an empty page
                        // leaves it unchanged.
                        if (!records.isEmpty()) {
                            TopicDetailActivity.this.page++;
                        }

                        // With pageSize 20, a full page of 20 keeps paging open, while 7 records,
                        // or none, marks the end.
                        if (records.size() < pageSize) {
                            TopicDetailActivity.this.footView.showLoadEnd();
                        }

                        // The check uses the whole accumulated list, so an empty later page still
                        // shows the comments already loaded.
                        if (TopicDetailActivity.this.comments.size() == 0) {
                            TopicDetailActivity.this.noCommentView.setVisibility(View.VISIBLE);
                            TopicDetailActivity.this.listLayout.setVisibility(View.GONE);
                        } else {
                            TopicDetailActivity.this.noCommentView.setVisibility(View.GONE);
                            TopicDetailActivity.this.listLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 评论滚动加载
    public final void onCommentScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Treats the page as at the bottom when the child's bottom equals scrollY plus the
        // viewport height. For example, a child bottom of 2400 with an 1800 viewport triggers a
        // load at scrollY 600.
        View child = v.getChildAt(0);
        if (child.getBottom() == scrollY + v.getHeight() && !loading && !footView.isLoadEnd()) {
            loadComments(getIntent().getStringExtra("themeId"),this, false);
        }
    }

    // 绑定主题到视图
    public final void bindTopic(TopIcDetail detail) {
        // 保存引用
        this.topic = detail;

        // 头像与基础信息
        ImageLoader.loadWithPlaceholder(this, detail.getUserPhoto(), headerImage, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        // The avatar falls back to the default head image for both its placeholder and its error
        // image.
        nickname.setText(detail.getUserName());

        String time;
        // Without an address only the formatted time is shown; with one, the time is followed by
        // "·" and the address.
        if(TextUtils.isEmpty(detail.getAddress())){
            time = new DateFormatter(detail.getCreateTime()).format();
        } else {
            time = new DateFormatter(detail.getCreateTime()).format() + "·" + detail.getAddress();
        }
        timeLocation.setText(time);

        // 内容
        content.setOriginalText(detail.getContent());

        // 圈子名与阅读数
        circleName.setText(detail.getCircleName());
        // The read count is real clicks plus virtual clicks; for example, 12 clicks and 100
        // virtual clicks show "112阅读".
        int readCountNum = detail.getClick() + detail.getVirtualClick();
        readCount.setText(readCountNum + "阅读");
        // Passes on the raw counts separately, not the combined number that is displayed.
        if(numberChangeListener != null) {
            numberChangeListener.onNumberChanged(detail.getClick(), detail.getVirtualClick(), detail.getComment());
        }
        shareCount.setText(detail.getShareCount() + "");
        int likeCount = detail.getLikes() + detail.getVirtualLikes();
        zanCount.setText(likeCount + "");
        commentCount.setText(detail.getComment() + "");

        // 点赞状态
        if (detail.getLiked() == 1) {
            // The icon is chosen from the liked flag only at bind time; after that, like toggles
            // change only its tint.
            zanIcon.setImageResource(R.mipmap.like_yes);
        } else {
            zanIcon.setImageResource(R.mipmap.like_no);
        }

        // 点赞事件
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads detail.getLiked() on every tap, and the like and unlike
                // callbacks update that same object, so one listener works both ways. The liking
                // guard drops taps made while a request is pending.
                if (detail.getLiked() == 0) {
                    if (!TopicDetailActivity.this.liking) {
                        TopicDetailActivity.this.likeTopic(detail);
                    }
                }
                if (detail.getLiked() == 1) {
                    if (!TopicDetailActivity.this.liking) {
                        TopicDetailActivity.this.unlikeTopic(detail);
                    }
                }
            }
        });

        // 媒体区域
        int type = detail.getType();

        // For image topics, the column count depends on the number of images: 1 image gives 1
        // column, 2 to 4 give 2, and 5 or more give 3, so 4 images form a 2x2 grid. An empty image
        // string yields no images and falls into the 2-column case.
        if (type == 1) {
            List<String> imgs = splitImages(detail.getImg());
            GridLayoutManager layoutManager;
            if (imgs.size() == 1) {
                layoutManager = new GridLayoutManager(this, 1);
            } else if (imgs.size() <= 4) {
                layoutManager = new GridLayoutManager(this, 2);
            } else {
                layoutManager = new GridLayoutManager(this, 3);
            }
            mediaList.setLayoutManager(layoutManager);

            // With more than one image, spacing is added between cells and the list gets negative
            // margins of the same size on every side.
            if (imgs.size() > 1) {
                int spacing = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp3);
                mediaList.addItemDecoration(new SpaceItemDecoration(spacing));

                // This cast requires mediaList's parent in the layout to be a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaList.getLayoutParams();
                params.setMargins(-spacing, -spacing, -spacing, -spacing);
            }

            mediaList.setAdapter(new TopicPicAdapter(this, imgs));
        }

        // For video topics, orientation 0 uses the horizontal adapter in a single full-width
        // column. Orientation 1 uses the vertical adapter in a 2-column grid, so the single video
        // fills one of the two columns.
        if (type == 2) {
            if (detail.getVideoOrientation() == 0) {
                List<VideoObject> vs = new ArrayList<>();
                VideoObject videoObject = new VideoObject(detail.getVideo(), detail.getVideoCover());
                vs.add(videoObject);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
                mediaList.setLayoutManager(layoutManager);
                mediaList.addItemDecoration(new SpaceItemDecoration(0));
                mediaList.setAdapter(new TopicHorVideoAdapter(this, vs));
            }
            if (detail.getVideoOrientation() == 1) {
                List<VideoObject> vs = new ArrayList<>();
                VideoObject videoObject = new VideoObject(detail.getVideo(), detail.getVideoCover());
                vs.add(videoObject);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                mediaList.setLayoutManager(layoutManager);
                mediaList.addItemDecoration(new SpaceItemDecoration(0));
                mediaList.setAdapter(new TopicVerVideoAdapter(this, vs));
            }
        }

        // 文章分享
        if (TextUtils.isEmpty(detail.getArticleId())) {
            articleShareLayout.setVisibility(View.GONE);
        } else {
            articleShareLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(
                    this,
                    detail.getArticleCovers(),
                    articleCover,
                    com.selveno.bdviews.R.mipmap.pic_loading,
                    com.selveno.bdviews.R.mipmap.pic_loading
            );
            articleTitle.setText(detail.getArticleTitle());
        }
        // The click listener is attached even when the card is hidden.
        articleShareLayout.setOnClickListener((v) -> {
            onArticleClick(detail, v);
        });
    }

    // 点赞主题
    public final void likeTopic(TopIcDetail detail) {
        // Set before the request and cleared in onFinish, so the like button ignores taps until
        // the server responds.
        liking = true;
        CircleApi api = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        api.likeTheme(detail.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {

                    @Override
                    public void onFinish() {
                        TopicDetailActivity.this.liking = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    private void handleResult(Result result) {
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        // Local counts are updated only after success. For example, 5 likes plus
                        // 10 virtual likes becomes 6 likes and shows 16.
                        detail.setLiked(1);
                        detail.setLikes(detail.getLikes() + 1);
                        int totalLikes = detail.getLikes() + detail.getVirtualLikes();
                        zanCount.setText(totalLikes + "");
                        ImageViewCompat.setImageTintList(zanIcon, ColorStateList.valueOf(Color.parseColor("#E13844")));
                    }
                });
    }

    // 取消点赞主题
    public final void unlikeTopic(TopIcDetail detail) {
        liking = true;
        CircleApi api = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        api.cancelThemeLike(detail.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {

                    @Override
                    public void onFinish() {
                        TopicDetailActivity.this.liking = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    private void handleResult(Result result) {
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        // Reverses the like locally after success. For example, 6 likes plus 10
                        // virtual likes becomes 5 likes and shows 15.
                        detail.setLiked(0);
                        detail.setLikes(detail.getLikes() - 1);
                        int totalLikes = detail.getLikes() + detail.getVirtualLikes();
                        zanCount.setText(totalLikes + "");
                        ImageViewCompat.setImageTintList(zanIcon, ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
                    }
                });
    }

    // 发表主题评论
    public final void sendComment(TopIcDetail detail, Activity context, String msg) {
        // Sends nothing if the dialog was opened before the topic loaded.
        if (detail == null) {
            return;
        }
        SendCommentParam param = new SendCommentParam();
        param.setThemeId(detail.getId());
        param.setContent(msg);

        // Parent id "0" posts a root-level comment, addressed to the topic's author.
        param.setParentId("0");
        param.setReplyUserId(detail.getUserId());
        param.setReplyUserName(detail.getUserName());
        param.setReplyCommentId(detail.getArticleId());

        CircleApi api = RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class);
        api.sendComment(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {

                    @Override
                    public void onFinish() {
                        // 空实现
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    private void handleResult(Result result) {
                        // The server message is shown for both success and failure.
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() != 200) {
                            return;
                        }

                        // After a successful post, the first page is reloaded as a refresh so that
                        // the new comment appears in the list.
                        TopicDetailActivity.this.page = 1;
                        TopicDetailActivity.this.footView.showLoading();
                        loadComments(TopicDetailActivity.this.getIntent().getStringExtra("themeId"),context, true);
                    }
                });
    }

    // 拆分逗号分隔的图片
    public final List<String> splitImages(String text) {
        // Null or empty text gives an empty list. Otherwise, for example, "a.jpg,b.jpg" gives two
        // entries in a fixed-size list backed by the split array.
        if (text == null || text.isEmpty()) {
            return Collections.emptyList();
        }

        // String.split drops trailing empty strings, so "a,b," gives two entries.
        String[] arr = text.split(",");
        return Arrays.asList(arr);
    }

    // 输入评论框
    public final void showCommentInput(TopIcDetail detail, String hint, int parent) {
        // Any earlier dialog is closed and discarded here. A new dialog is then built whose send
        // listener captures the detail passed now, and not a detail captured on an earlier call,
        // which may have been null.
        dismissCommentDialog();

        if (commentDialog == null) {
            commentDialog = new OperationTextMsgDialog(this, R.style.operation_text_msg_style);
            commentDialog.setHint("聊一聊想说的话...");
            commentDialog.setmOnTextSendListener(
                    new OperationTextMsgDialog.OnTextSendListener() {

                        @Override
                        public void onTextSend(String msg) {
                            sendComment(detail, TopicDetailActivity.this, msg);
                        }

                        @Override
                        public void dismiss(String newText) {
                            // 空实现
                        }
                    });
        }

        showCommentDialog(hint, parent);
    }

    /**
     * Shows the dialog with the given hint and parent argument, if a dialog exists.
     */
    private void showCommentDialog(String hint, int parent) {
        if (commentDialog != null) {
            commentDialog.show2(hint, parent);
        }
    }

    /**
     * Dismisses the dialog if it is showing, then cancels it and clears the field, so the next
     * showCommentInput builds a fresh dialog.
     */
    private void dismissCommentDialog() {
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            commentDialog.cancel();
            commentDialog = null;
        }
    }
}
