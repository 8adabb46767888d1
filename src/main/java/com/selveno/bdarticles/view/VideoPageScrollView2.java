package com.selveno.bdarticles.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.article.ArticleListPresenter;
import app.article.ArticleReadPresenter;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import article.ArticleUrls;
import channel.ChannelData;
import date.DateFormatter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import listener.CircleHost;
import api.ApiService;
import util.DensityUtil;
import mainthread.MainScheduler;
import background.IoScheduler;
import callback.RequestListener;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.CommentAdapter;
import com.selveno.bdarticles.adapter.VideoJournaAdapter;
import com.selveno.bdarticles.adapter.VideoJournaAdapterOneItem;
import com.selveno.bdarticles.entity.ArticleRead;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.life.LifeLinearLayout;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Video content page that stacks album, recommendations, comments and an optional journa strip. In
 * split layout it also shows read/unread lists in a two-tab pager and pages comments through a
 * "more" row.
 */
public class VideoPageScrollView2 extends LifeLinearLayout implements CircleHost, View.OnClickListener {

    public AlbumView albumView;
    public CommendView commendView;

    public RecyclerView commentListView;
    public CommentAdapter commentAdapter;
    public NoCommentView noCommentView;

    public ContentActionCenterView centerActionView;
    public LinearLayout describesView;
    public TextView originView,sourceView;
    public ContentChannelView channelView;

    public TextView titleView;
    public LinearLayout commentTitleView;
    public View readTopLine;
    public LinearLayout moreCommentView;

    public TabLayout readTab;
    public CustomSmartRefreshLayout refreshLayout;

    public ArticleListPresenter articleLoader;

    public String contentId,divcol;
    public int page = 1;
    public int pageSize = 10;
    public Context context;

    public ViewPager readListPager;
    public ReadListView readListView,unreadListView;
    public int readPageHeight,unreadPageHeight;
    public ArticleReadPresenter readListPresenter;


    public ImageView remarkIcon;
    public RecyclerView journaListView;
    public boolean splitLayout = false;

    public VideoPageScrollView2(Context context) {
        this(context, null);
    }
    public VideoPageScrollView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VideoPageScrollView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }
    public VideoPageScrollView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.view_video_page_scroll2, this);

        albumView = (AlbumView) v.findViewById(R.id.album_view);
        commendView = (CommendView) v.findViewById(R.id.commend_view);
        commentListView = (RecyclerView) v.findViewById(R.id.comment_list);
        readListPager = (ViewPager)v.findViewById(R.id.read_list_pager);
        refreshLayout = (CustomSmartRefreshLayout)v.findViewById(R.id.refresh);
        noCommentView = (NoCommentView)v.findViewById(R.id.no_comment);
        commentTitleView = (LinearLayout)v.findViewById(R.id.comment_title);
        readTopLine = (View)v.findViewById(R.id.read_top_line);
        moreCommentView = (LinearLayout)v.findViewById(R.id.more_comment_view);
        readTab = v.findViewById(R.id.read_tab);

        centerActionView = (ContentActionCenterView)v.findViewById(R.id.center_action);
        remarkIcon = v.findViewById(R.id.remark_icon);
        channelView = v.findViewById(R.id.channel_view);
        titleView = v.findViewById(R.id.title);
        describesView = v.findViewById(R.id.describes);
        sourceView = v.findViewById(R.id.source);
        originView = v.findViewById(R.id.origin);
        // The describes row is shown only when ArticleUrls.enabled; setData fills source and
        // origin under the same flag.
        describesView.setVisibility(ArticleUrls.enabled?VISIBLE:GONE);

        journaListView = v.findViewById(R.id.rv_journa);

        if (ArticleSdkConfig.getInstance().isJournaEnabled()) {
            journaListView.setVisibility(VISIBLE);
        } else {
            journaListView.setVisibility(GONE);
        }

        Bitmap bitmap = ArticleSdkConfig.getInstance().getArticleCommentIcon();
        if (bitmap != null) {
            remarkIcon.setImageBitmap(bitmap);
        }

        // Pull-to-refresh stays off. Load-more is enabled only without split layout; with split
        // layout, moreCommentView is the paging trigger.
        refreshLayout.setRefreshEnabled(false);
        splitLayout = ArticleSdkConfig.getInstance().isSplitLayout();
        readListPager.setVisibility(splitLayout ? VISIBLE : GONE);
        readTopLine.setVisibility(splitLayout ? VISIBLE : GONE);
        readTab.setVisibility(splitLayout ? VISIBLE : GONE);
        // Split layout pages 5 comments at a time, otherwise 10. showRecords also uses this as the
        // "last page" threshold.
        pageSize = splitLayout ? 5 : 10;

        refreshLayout.setLoadMoreEnabled(!splitLayout);

        commentAdapter = new CommentAdapter(context);
        commentListView.setLayoutManager(new LinearLayoutManager(context));
        commentListView.setAdapter(commentAdapter);

        readListView = new ReadListView(context);
        unreadListView = new ReadListView(context);
        // Tabs take their titles from the adapter's getPageTitle below.
        readTab.setupWithViewPager(readListPager);
        readListPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view==object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "已读" : "未读";
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                if (position == 0) {
                    // A view that still has a parent cannot be added again, so it is detached
                    // first. Each page reuses one of the two fixed list views.
                    if (readListView.getParent() != null) {
                        ((ViewGroup) readListView.getParent()).removeView(readListView);
                    }
                    container.addView(readListView);
                } else {
                    if (unreadListView.getParent() != null) {
                        ((ViewGroup) unreadListView.getParent()).removeView(unreadListView);
                    }
                    container.addView(unreadListView);
                }
                // The view itself is the page key; isViewFromObject matches it by identity.
                return position == 0 ? readListView : unreadListView;
            }
        });
        readListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager gets an explicit height per page, taken from the values computed in
                // handleRead.
                if (position == 0) {
                    readListPager.getLayoutParams().height = readPageHeight;
                } else {
                    readListPager.getLayoutParams().height = unreadPageHeight;
                }
                readListPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        articleLoader = new ArticleListPresenter(context, null, new ArticleListPresenter.ArticleListView() {
            @Override
            public void showRecords(List records) {
                // Page 1 replaces the list; later pages append.
                if (page == 1) {
                    commentAdapter.setItems(records);
                } else {
                    commentAdapter.addItems(records);
                }
                // The page advances only on a non-empty response, so an empty reply makes the next
                // request ask for the same page again.
                if (records.size() > 0) {
                    page++;
                }
                // A short page means no more data. The more row is only ever made visible in split
                // layout.
                if (records.size() < pageSize) {
                    moreCommentView.setVisibility(GONE);
                } else if(splitLayout) {
                    moreCommentView.setVisibility(VISIBLE);
                }
                // Page is still 1 here only when the first request returned nothing.
                if (page == 1 && records.size() == 0) {
                    noCommentView.setVisibility(VISIBLE);
                } else {
                    noCommentView.setVisibility(GONE);
                }
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                // In split layout the refresh indicator is not finished here.
                if (!splitLayout) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        readListPresenter = new ArticleReadPresenter(context, this, new RequestListener() {
            @Override
            public void onSuccess(Object result) {
                handleRead((ArticleRead)result);
            }

            @Override
            public void error(int code, String message) {

            }

            @Override
            public void finish() {
                refreshLayout.finishRefresh();
            }

            public void handleRead(ArticleRead result) {
                if (result == null) {
                    return;
                }
                // Both heights are stored so onPageSelected can switch between them without
                // another request.
                readPageHeight = calcPageHeight(result.getRead().size());
                unreadPageHeight = calcPageHeight(result.getUnread().size());

                readListView.setReadList(result.getRead());
                unreadListView.setReadList(result.getUnread());
                // Only the visible page's height is applied now; the other is applied when its tab
                // is selected.
                if (readListPager.getCurrentItem() == 0) {
                    readListPager.getLayoutParams().height = readPageHeight;
                } else {
                    readListPager.getLayoutParams().height = unreadPageHeight;
                }
                readListPager.requestLayout();
            }
        });

        moreCommentView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    public void reload() {
        // Resetting to 1 makes showRecords replace the list instead of appending.
        page = 1;
        articleLoader.loadArticles(page, pageSize,contentId, divcol);
    }

    public void updateActionCenter(boolean isFavor,long visitnum) {
        centerActionView.update(isFavor, visitnum);
    }

    public void bindChannel(ChannelData data) {
        channelView.bind(data);
    }
    /**
     * 刷新评论列表
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Requests need contentId and divcol from setData; without them the indicator is stopped
        // at once. This uses the current page counter, so after a first load it fetches the next
        // page.
        if(contentId!=null&&divcol!=null){
            articleLoader.loadArticles(page, pageSize, contentId, divcol);
        }else{
            this.refreshLayout.finishRefresh();
        }
    }

    /**
     * 加载更多评论
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view == moreCommentView) {
            // Loads the page after the last non-empty one.
            articleLoader.loadArticles(page, pageSize, contentId, divcol);
        }
    }

    public void setCenter(ContentActionCenterView.CenterListener listener) {
        centerActionView.setListener(listener);
    }

    public void setCommentListener(CommentAdapter.CommentListener listener) {
        if (commentAdapter != null) {
            commentAdapter.setCommentListener(listener);
        }
    }

    public void setData(Article article) {
        contentId = article.getClientContentId();
        divcol = article.getDivcol();
        // Reset before loading so the first response replaces the previous article's comments.
        page = 1;
        titleView.setText(article.getTitle());

        if(ArticleUrls.enabled){
            String date = new DateFormatter(article.getPublishedTime()).format("yyyy-MM-dd HH:mm");
            // Gives "source  date", or the date alone when source is empty, e.g. "2024-01-05
            // 09:30".
            sourceView.setText(TextUtils.isEmpty(article.getSource())?date:(article.getSource()+"  "+date));
            originView.setVisibility(article.getIsoriginal()==1?VISIBLE:GONE);
        }
        albumView.setContent(contentId, divcol);
        commendView.setContent(contentId, divcol);
        articleLoader.loadArticles(page, pageSize,contentId, divcol);

        // 设置频道
        if (article.getChannelId() != null && article.getChannelId() > 0 && ArticleSdkConfig.getInstance().isChannelEnabled()) {
            // Channel type falls back to 1 when absent. The channel row is shown only for a
            // positive id with channels enabled.
            channelView.setChannel(article.getChannelId(), article.getChannelType()!=null?article.getChannelType():1, article.getChannelname(), article.getChannelIcon(), article.getPublishedTime()
            , article.getReadedNum(), article.getChannelSubscribe());
            channelView.setVisibility(VISIBLE);
        } else {
            channelView.setVisibility(GONE);
        }

        // Read state is fetched only in split layout, the only place the read/unread pager is
        // visible.
        if (splitLayout) {
            readListPresenter.markRead(contentId, divcol);
        }
        getJournaListData();
    }

    @SuppressLint("AutoDispose")
    private void getJournaListData() {
        // The request runs on the IO scheduler and the result is handled on the main thread. Only
        // code 200 with non-empty data touches the list; otherwise the previous adapter stays.
        RetrofitFactory.forApp(context).getRetrofit().create(ApiService.class)
                .getJournaList(contentId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            List data = (List) result.getData();
                            if (data != null && data.size() > 0) {
                                journaListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                // setData can run repeatedly on the same view, and decorations
                                // would stack, so spacing is added only once.
                                if (journaListView.getItemDecorationCount() == 0) {
                                    journaListView.addItemDecoration(new HoriSpaceItemDecoration(12));
                                }
                                // A single journa item gets its own adapter; two or more use the
                                // horizontal list adapter.
                                if (data.size() == 1) {
                                    VideoJournaAdapterOneItem adapterOneItem = new VideoJournaAdapterOneItem(context, data);
                                    journaListView.setAdapter(adapterOneItem);
                                } else {
                                    VideoJournaAdapter adapter = new VideoJournaAdapter(context, data);
                                    journaListView.setAdapter(adapter);
                                }
                            }
                        }
                    }
                });
    }

    public void setListener(CommendView.CommendListener listener) {
        commendView.setListener(listener);
    }

    public void pauseAction() {
        centerActionView.pause();
    }

    public void resumeAction() {
        centerActionView.resume();
    }

    public void selectCommentTab(int position) {
        commendView.selectTab(position);
    }

    public int getCommentTitleTop() {
        return commentTitleView.getTop();
    }
    public final int calcPageHeight(int count) {
        // Two items per row, rounded up: 5 items give 3 rows, so 3 × 52 = 156dp. 0 items give
        // height 0.
        int rows = count / 2 + (count % 2 == 0 ? 0 : 1);
        int rowHeightDp = 52;
        return DensityUtil.dp2px(context, rows * rowHeightDp);
    }
}
