/*
 * Shows a festival page with a section area above a two-column staggered article list. The list
 * can be narrowed by one of up to four filter chips and by a year picked from a drop-down list.
 * restoreState reads channelId, years and filters from the page config JSON. initData wires the
 * views and starts a pull-to-refresh, whose onRefresh calls loadPageData; onPageReady then redraws
 * the filters and starts the tag and article loads. Article paging is guarded by isArtListLoading
 * and reloadPending, and a one-thread scheduler lets notifyIdle report scroll idleness through
 * listener.track.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.toast.ToastUtil;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ShortVideoLoadingAdapter;
import com.selveno.bdarticles.entity.ArtListParam;
import com.selveno.bdarticles.entity.TagData;
import com.selveno.bdbase.fragment.ElementBaseFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.others.NestedScrollLayout;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.bdviews.text.FontTextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.article.ArticleFeedPresenter;
import loader.SectionElementLoader;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 节日专题
 */
public class FestivalFragment extends ElementBaseFragment implements View.OnClickListener, OnRefreshListener, LoadingRecyclerView.LoadListener, NestedScrollLayout.ScrollListener {
    /**
     * The four chips map to filterTags indexes 0 to 3 in order, and refreshFilterTexts hides a
     * chip whose index is past the end of the list.
     */
    public FontTextView tagFilter1;
    public FontTextView tagFilter2;
    public FontTextView tagFilter3;
    public FontTextView tagFilter4;
    public LinearLayout yearFilter;
    public FontTextView yearText;
    public ImageView yearIcon;
    public LoadingRecyclerView videoList;
    public CustomSmartRefreshLayout videoRefresh;
    public RelativeLayout yearSelectContainer;
    public RecyclerView yearList;
    public LoadingView loadingView;
    public LinearLayout container;
    public NestedScrollLayout scrollLayout;
    /**
     * Filled only by restoreState from the "filters" config array, in config order.
     */
    public final List<TagData> filterTags = new ArrayList<>();
    /**
     * After restoreState reads "years", index 0 is allYearsTag and the config entries follow it.
     */
    public final List<TagData> yearTags = new ArrayList<>();
    public ShortVideoLoadingAdapter videoAdapter;
    public SectionElementLoader tagLoader;
    public ArticleFeedPresenter artListLoader;
    /**
     * True from the start of loadArticles until the presenter's finish callback, so overlapping
     * article requests are refused.
     */
    public boolean isArtListLoading;
    /**
     * Set when a reload is asked for during a load; loadArticles resets page to 1 when it sees the
     * flag, and finish() replays the load.
     */
    private boolean reloadPending;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TagData selectedFilter;
    /**
     * YearAdapter compares this by reference, so it must be one of the objects held in yearTags.
     */
    public TagData selectedYear;
    /**
     * Next page to request; it starts at 1 and grows only after a non-empty page arrives.
     */
    public int page = 1;
    public int pageSize = 11;
    /**
     * Tag id "0000" means all years; it is never sent as a tag id, and it leaves yearFilter
     * unselected.
     */
    public final TagData allYearsTag = new TagData("0000", "全部");
    /**
     * Stored in sp because TextView.setTextSize(float) takes sp units.
     */
    public float largeTextSize;
    public float smallTextSize;
    public boolean tagsLoading;
    /**
     * Latest section items from tagLoader, kept so showPendingItems can render them.
     */
    public List pendingItems; // 缓存
    /**
     * Millisecond timestamp of the latest scroll, written on the main thread and read by
     * notifyIdle.
     */
    public long lastScrollTime;
    public ScheduledExecutorService scheduler;
    public YearAdapter yearAdapter;
    public int channelId;

    public static FestivalFragment newInstance(Bundle bundle) {
        FestivalFragment shortVideoFragment = new FestivalFragment();
        shortVideoFragment.setArguments(bundle);
        return shortVideoFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_festival;
    }

    @Override
    public void initData() {
        super.initData();
        // Converts the pixel dimensions to sp once, so that each year row bind can reuse them.
        largeTextSize = DensityUtil.px2sp(activity, getResources().getDimension(com.selveno.bdviews.R.dimen.font_size_20sp));
        smallTextSize = DensityUtil.px2sp(activity, getResources().getDimension(com.selveno.bdviews.R.dimen.font_size_14sp));
        page = 1;
        // 初始化筛选器
        refreshFilterTexts();
        // 初始化列表数据
        videoAdapter = new ShortVideoLoadingAdapter(activity);
        // Two vertical columns; with the item animator removed, setData and appendData redraw
        // without change animations.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        videoList.setItemAnimator(null);
        videoList.setup(layoutManager, videoAdapter);
        videoList.setLoadListener(this);
        // 初始化日期列表
        yearList.setLayoutManager(new LinearLayoutManager(activity));
        yearAdapter = new YearAdapter();
        yearList.setAdapter(yearAdapter);

        // Starting the clock here keeps the first checks quiet: at about 1 s and 2 s the gap is
        // not over 2000 ms, so the first idle report comes at about 3 s.
        lastScrollTime = System.currentTimeMillis();
        // 开启定时任务检测滑动状态
        this.scheduler = Executors.newScheduledThreadPool(1);
        // The pool thread only posts, so notifyIdle reads lastScrollTime on the same main thread
        // that writes it.
        scheduler.scheduleWithFixedDelay(() -> mainHandler.post(this::notifyIdle), 1, 1, TimeUnit.SECONDS);
        // 滑动监听
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each list scroll resets the idle clock and reports active scrolling.
                FestivalFragment.this.lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    FestivalFragment.this.listener.track(true, FestivalFragment.this);
                }
            }
        });
        scrollLayout.setListener(this);
        videoRefresh.setOnRefreshListener(this);

        tagFilter1.setOnClickListener(this);
        tagFilter2.setOnClickListener(this);
        tagFilter3.setOnClickListener(this);
        tagFilter4.setOnClickListener(this);
        yearFilter.setOnClickListener(this);
        yearSelectContainer.setOnClickListener(this);
        // 加载第一次下拉框的数据
        videoRefresh.autoRefresh();
    }

    @Override
    public void loadData() {
        // 页面数据通过下拉刷新加载
    }

    @Override
    public void onPageReady() {
        refreshFilterTexts();
        yearAdapter.notifyDataSetChanged();
        // Resets the load-more state before the list is fetched again from page 1.
        videoList.setCanLoadMore(LoadingRecyclerView.STATE_RESET);
        loadTags();
        reloadArticles();
    }

    @Override
    public void finishRefresh() {
        videoRefresh.finishRefresh();
    }

    @Override
    public void updateRefreshTime() {
        super.updateRefreshTime();
        // The null check lets this run before initView has bound the refresh layout.
        if (videoRefresh != null) {
            videoRefresh.autoRefresh();
        }
    }

    /**
     * Binds yearTags; the selected row shows both lines and the large text size, and every other
     * row shows no lines and the small size.
     */
    public class YearAdapter extends RecyclerView.Adapter<YearViewHolder> {

        @NonNull
        @Override
        public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.year_selector_item, parent, false);
            return new YearViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return yearTags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull YearViewHolder holder, int position) {
            TagData yearTag = yearTags.get(position);
            boolean isSelected = selectedYear == yearTag;
            holder.preLine.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            holder.afterLine.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (isSelected) {
                holder.nameText.setTextSize(largeTextSize);
            } else {
                holder.nameText.setTextSize(smallTextSize);
            }
            holder.nameText.setText(yearTag.getTagName());
            // A tap stores the year and rebinds all rows so both the old and new selection redraw.
            // It then closes the drop-down, marks yearFilter selected unless the year is "0000",
            // and reloads from page 1.
            holder.itemView.setOnClickListener(view -> {
                selectedYear = yearTag;
                yearText.setText(yearTag.getTagName());
                this.notifyDataSetChanged();
                yearSelectContainer.setVisibility(View.GONE);
                yearFilter.setSelected(!"0000".equals(selectedYear.getTagId()));
                yearIcon.setSelected(false);
                FestivalFragment.this.reloadArticles();
            });
        }
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public FontTextView nameText;
        public View preLine;
        public View afterLine;

        /**
         * Looks up the row's label and the two lines that mark the selected row.
         */
        public YearViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.year_text);
            preLine = view.findViewById(R.id.select_pre_line);
            afterLine = view.findViewById(R.id.select_after_line);
        }
    }

    @Override
    public void initView(View view) {
        // Binds every view used by initData, so this must run first.
        tagFilter1 = view.findViewById(R.id.festival_tag_filter1);
        tagFilter2 = view.findViewById(R.id.festival_tag_filter2);
        tagFilter3 = view.findViewById(R.id.festival_tag_filter3);
        tagFilter4 = view.findViewById(R.id.festival_tag_filter4);
        yearFilter = view.findViewById(R.id.festival_year_filter);
        yearText = view.findViewById(R.id.festival_year_text);
        yearIcon = view.findViewById(R.id.festival_year_icon);
        videoList = view.findViewById(R.id.festival_video_list);
        videoRefresh = view.findViewById(R.id.festival_video_refresh);
        yearSelectContainer = view.findViewById(R.id.festival_year_select_container);
        yearList = view.findViewById(R.id.festival_video_date_list);
        loadingView = view.findViewById(R.id.loading);
        container = view.findViewById(R.id.container);
        scrollLayout = view.findViewById(R.id.scroll);
    }

    // 筛选
    public final void selectFilter(int index) {
        // index is 1-based: index 2 selects only chip 2 and sets selectedFilter to
        // filterTags.get(1), so at most one filter is active at a time.
        tagFilter1.setSelected(index == 1);
        tagFilter2.setSelected(index == 2);
        tagFilter3.setSelected(index == 3);
        tagFilter4.setSelected(index == 4);
        selectedFilter = filterTags.get(index - 1);
        this.reloadArticles();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 加载布局数据
        this.loadPageData();
    }

    /**
     * Returns false when a load is already in flight, and true once a request has been sent.
     */
    @Override
    public boolean onLoadMore() {
        return loadArticles();
    }

    // 刷新列表
    public final void reloadArticles() {
        // A reload during a load is deferred to finish() rather than dropped.
        if (isArtListLoading) {
            reloadPending = true;
            return;
        }
        page = 1;
        loadArticles();
    }

    public final boolean loadArticles() {
        if (isArtListLoading) {
            return false;
        }
        if (reloadPending) {
            reloadPending = false;
            page = 1;
        }
        isArtListLoading = true;
        // The presenter is created on first use and reused for every later page and reload.
        if (null == artListLoader) {
            artListLoader = new ArticleFeedPresenter(activity, new ArticleFeedPresenter.FeedView() {
                @Override
                public void showRecords(List recordList, boolean cleanAnyway, int channelId, long requestTime) {
                    if (recordList == null) {
                        return;
                    }
                    // cleanAnyway replaces the list and jumps to the top; otherwise the records
                    // are appended after the current items.
                    if (cleanAnyway) {
                        videoAdapter.setData(recordList);
                        if (!recordList.isEmpty()) {
                            // 定位到顶部
                            videoList.scrollToPosition(0);
                        }
                    } else {
                        videoAdapter.appendData(recordList);
                    }
                    // For example, a page 1 with 11 records moves page to 2 and keeps load-more
                    // on; an empty page leaves page unchanged and sets no-more.
                    if (!recordList.isEmpty()) {
                        page++;
                        videoList.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                    } else {
                        videoList.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    // Clears the guard before the replay so that loadArticles can run. The replay
                    // consumes reloadPending and restarts at page 1.
                    isArtListLoading = false;
                    videoRefresh.finishRefresh();
                    if (reloadPending) {
                        loadArticles();
                    }
                }
            });
        }
        ArtListParam artListParam = new ArtListParam();
        artListParam.setChannelid(channelId);
        artListParam.setPage(page);
        artListParam.setSize(pageSize);
        List<String> tagIds = new ArrayList<>();
        // The filter id comes first, then the year id unless it is "0000". Filter "a" with a year
        // tag "y" gives ["a","y"], which the adapter receives as "a,y".
        if (null != selectedFilter) {
            tagIds.add(selectedFilter.getTagId());
        }
        if (null != selectedYear && !"0000".equals(selectedYear.getTagId())) {
            tagIds.add(selectedYear.getTagId());
        }
        artListParam.setTagids(tagIds);
        videoAdapter.setTagids(String.join(",", tagIds));
        // The adapter gets the same tag string and page number that this request uses.
        videoAdapter.setPlayParams(true, page);
        artListLoader.refreshArticles(artListParam);
        return true;
    }

    public final void loadTags() {
        // tagsLoading stops a second section load while one is running; finish() and
        // showPendingItems clear it.
        if (tagsLoading) {
            return;
        }
        tagsLoading = true;
        if (null == tagLoader) {
            tagLoader = new SectionElementLoader(0, activity, this, new SectionElementLoader.ChannelCallback() {
                @Override
                public void onLoaded(List items) {
                    // The items are kept before the container is cleared, so showPendingItems
                    // renders this latest result.
                    pendingItems = items;
                    container.removeAllViews();
                    showPendingItems();
                }

                @Override
                public void onEmpty() {
                    // An empty result ends the pull-to-refresh as a failed refresh.
                    videoRefresh.finishRefresh(false);
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                // Runs after the other callbacks of a load: it hides the loading view and releases
                // the guard.
                @Override
                public void finish() {
                    // 关闭等候动画
                    loadingView.hide();
                    tagsLoading = false;
                    videoRefresh.finishRefresh();
                }
            });
        }
        tagLoader.load(pageId);
    }

    // 重新渲染布局
    public final void showPendingItems() {
        // Renders the kept items into container, then ends the refresh as successful.
        this.renderAndFocus(container, pendingItems);
        tagsLoading = false;
        videoRefresh.finishRefresh(true);
    }

    // 刷新标签区域
    public final void refreshFilterTexts() {
        // With two filter tags, chips 1 and 2 get their labels and chips 3 and 4 are hidden.
        if (!filterTags.isEmpty()) {
            tagFilter1.setText(filterTags.get(0).getTagName());
        } else {
            tagFilter1.setVisibility(View.GONE);
        }
        if (filterTags.size() > 1) {
            tagFilter2.setText(filterTags.get(1).getTagName());
        } else {
            tagFilter2.setVisibility(View.GONE);
        }
        if (filterTags.size() > 2) {
            tagFilter3.setText(filterTags.get(2).getTagName());
        } else {
            tagFilter3.setVisibility(View.GONE);
        }
        if (filterTags.size() > 3) {
            tagFilter4.setText(filterTags.get(3).getTagName());
        } else {
            tagFilter4.setVisibility(View.GONE);
        }
        // With no year tags the whole year filter is hidden; otherwise the label shows the
        // selected year, or "全部" when none is set.
        if (!yearTags.isEmpty()) {
            yearText.setText(selectedYear != null ? selectedYear.getTagName() : "全部");
        } else {
            yearFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 滑动监听
        if (elementHelper != null) {
            elementHelper.getListener().onScrolled();
        }
        lastScrollTime = System.currentTimeMillis();
        if (listener != null) {
            listener.track(true, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a selected chip clears the filter and reloads from page 1; tapping an unselected
        // chip goes through selectFilter, which also reloads.
        if (view == tagFilter1) {
            if (tagFilter1.isSelected()) {
                selectedFilter = null;
                tagFilter1.setSelected(false);
                reloadArticles();
            } else {
                selectFilter(1);
            }
        } else if (view == tagFilter2) {
            if (tagFilter2.isSelected()) {
                selectedFilter = null;
                tagFilter2.setSelected(false);
                reloadArticles();
            } else {
                selectFilter(2);
            }
        } else if (view == tagFilter3) {
            if (tagFilter3.isSelected()) {
                selectedFilter = null;
                tagFilter3.setSelected(false);
                reloadArticles();
            } else {
                selectFilter(3);
            }
        } else if (view == tagFilter4) {
            if (tagFilter4.isSelected()) {
                selectedFilter = null;
                tagFilter4.setSelected(false);
                reloadArticles();
            } else {
                selectFilter(4);
            }
        } else if (view == yearFilter) {
            // The year filter toggles the drop-down. While the drop-down is open the filter shows
            // as selected, and on close it stays selected only for a specific year.
            if (yearSelectContainer.getVisibility() == View.VISIBLE) {
                yearSelectContainer.setVisibility(View.GONE);
                yearFilter.setSelected(selectedYear != null && !"0000".equals(selectedYear.getTagId()));
                yearIcon.setSelected(false);
            } else {
                yearSelectContainer.setVisibility(View.VISIBLE);
                yearFilter.setSelected(true);
                yearIcon.setSelected(true);
            }
        } else if (view == yearSelectContainer) {
            // A tap on the drop-down's container closes it, with the same selection rule as the
            // toggle.
            yearSelectContainer.setVisibility(View.GONE);
            yearFilter.setSelected(selectedYear != null && !"0000".equals(selectedYear.getTagId()));
            yearIcon.setSelected(false);
        }
    }

    /**
     * Posted from the scheduler thread and runs on the main thread. The first check comes 1 s after initData
     * and then 1 s after each check ends. Once more than 2000 ms have passed since the last
     * scroll, track(false, this) is sent on every check until scrolling starts again.
     */
    private void notifyIdle() {
        long now = System.currentTimeMillis();
        // Idle threshold in milliseconds, compared with the gap since lastScrollTime.
        long idleTime = 2000;
        if (now - lastScrollTime > idleTime) {
            if (listener != null) {
                listener.track(false, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            // shutdownNow stops future checks, and removing the handler messages drops notifyIdle
            // posts that are already queued, so none runs after destroy.
            scheduler.shutdownNow();
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复被中断的加载
        if (tagsLoading) {
            // Loads marked as running on resume get their guards cleared and are restarted.
            // Without this, a stale flag would block every later load; a pending section load
            // restarts the article load as well.
            tagsLoading = false;
            isArtListLoading = false;
            videoRefresh.finishRefresh();
            loadTags();
            loadArticles();
        } else if (isArtListLoading) {
            isArtListLoading = false;
            loadArticles();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Any exception ends the parse, and the values read before it stay. For example, a filter
        // entry missing "tagName" stops the loop with the earlier filters kept.
        if (pageConfig != null) {
            try {
                JSONObject object = new JSONObject(pageConfig);
                if (object.has("channelId")) {
                    channelId = object.getInt("channelId");
                }
                if (object.has("years")) {
                    // Rebuilding the years resets the choice to allYearsTag, and entries that are
                    // not JSON objects are skipped.
                    yearTags.clear();
                    yearTags.add(allYearsTag);
                    selectedYear = allYearsTag;
                    JSONArray tagArray = new JSONArray(object.getString("years"));
                    for (int i = 0; i < tagArray.length(); i++) {
                        if (tagArray.get(i) != null && tagArray.get(i) instanceof JSONObject) {
                            JSONObject tagJson = tagArray.getJSONObject(i);
                            TagData tag = new TagData();
                            tag.setTagId(tagJson.getString("tagId"));
                            tag.setTagName(tagJson.getString("year"));
                            yearTags.add(tag);
                        }
                    }
                }
                if (object.has("filters")) {
                    filterTags.clear();
                    JSONArray tagArray = new JSONArray(object.getString("filters"));
                    for (int i = 0; i < tagArray.length(); i++) {
                        if (tagArray.get(i) != null && tagArray.get(i) instanceof JSONObject) {
                            JSONObject tagJson = tagArray.getJSONObject(i);
                            TagData tag = new TagData();
                            tag.setTagId(tagJson.getString("tagId"));
                            tag.setTagName(tagJson.getString("tagName"));
                            filterTags.add(tag);
                        }
                    }
                }
            } catch (Exception e) {
                //获取数据失败
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw config is saved under "config", so that the years, filters and channelId can be
        // parsed again later.
        outState.putString("config", pageConfig);
    }

}
