/*
 * Builds a scrolling page from a JSON page config: a top picture, a banner, a row of icons, a
 * horizontal list of match schedules, a center picture, and a strip of channel tabs with their
 * articles. onConfigChanged parses the config into fields, initData binds adapters and applies
 * those fields to the views, and onPageReady re-applies them to the adapters that already exist.
 * Channel tab 0 is an added "全部" entry with id 0. It shows one stacked view per channel, each of
 * whose first page is preloaded into channelCache. Any other tab shows one paged article list that
 * fetches its next page when the scroll view reaches its bottom. A one-thread scheduler and the
 * scroll listener share lastScrollTime to report scrolling and idle states to the inherited
 * listener.
 */
package com.selveno.bdlive.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.fragment.PageFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.DBCArticleAdapter;
import com.selveno.bdlive.entity.ArtListParam;
import com.selveno.bdlive.entity.ChannelItem;
import com.selveno.bdlive.entity.IconItem;
import com.selveno.bdlive.entity.PicItem;
import com.selveno.bdlive.entity.ScheduleItem;
import com.selveno.bdlive.view.DBCListArticleView;
import com.selveno.bdlive.view.DBCSquareArticleView;
import com.selveno.bdlive.view.livebanner.BannerDBCView;
import com.selveno.bdviews.adapter.decoration.DividerLine;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.dialog.DBCUnCompleteDialog;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.loading.ListLoadingBottom;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import d4.ArticleLoader;
import d4.ScheduleLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events.Router;

import callback.RecordsCallback;

import util.DensityUtil;

import image.ImageLoader;

import theme.DarkModeUtils;

import app.toast.ToastUtil;

import r1.MainBackground;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class DongBeiChaoFragment extends PageFragment implements OnRefreshListener {

    /**
     * View references are assigned in initView and stay null until it runs, so every method that
     * touches them depends on initView having run first.
     */
    public CustomSmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public BannerDBCView banner;
    public RecyclerView iconsView;
    public TextView scheduleTitleView;
    public RecyclerView scheduleView;
    public ImageView centerPicView;
    public ImageView topPicView;
    public RecyclerView channelTitleView;
    public LinearLayout allChannelViews;
    public RecyclerView channelArticleList;
    public ListLoadingBottom loadingBottom;

    /**
     * Config-derived state written by onConfigChanged; a field keeps its previous value when its
     * key is absent from the config.
     */
    public PicItem topPic;
    public String bannersJson;
    /**
     * Holds only icons whose isShow is 1, cut to the first five; it may be a subList view of a
     * larger list.
     */
    public List icons;
    public String scheduleTitle;
    /**
     * Raw schedule strings from the config, handed to the schedule loader; the schedule adapter
     * renders scheduleList, not this list.
     */
    public List schedules;
    public PicItem centerPic;

    /**
     * Parsed channels with the id-0 "全部" entry at index 0 whenever at least one channel was
     * parsed; positions here match ChannelAdapter positions.
     */
    public ArrayList channels;

    /**
     * Loaded schedule records shown by ScheduleAdapter; replaced wholesale by each successful
     * schedule load.
     */
    public List scheduleList;

    public IconAdapter iconAdapter;
    public ScheduleAdapter scheduleAdapter;
    public ChannelAdapter channelAdapter;
    public DBCArticleAdapter articleAdapter;
    /**
     * Runs onAutoRefreshTick once a second on its own thread until onDestroy shuts it down.
     */
    public ScheduledExecutorService scheduler;

    /**
     * Maps channel id to that channel's first page of articles; cleared by initData and
     * onPageReady.
     */
    public Map channelCache;
    /**
     * Position of the selected tab in channels, not a channel id; 0 means the "全部" tab.
     */
    public int selectedChannel = 0;
    /**
     * Next page number to request for the selected channel; a loaded page moves it forward by one.
     */
    public int page = 1;
    /**
     * Set before a scroll-triggered fetch and cleared in the shared loader's finish callback, so a
     * second bottom-of-scroll event cannot start a parallel request.
     */
    public boolean loading = false;
    /**
     * Turned false once a page returns fewer than 10 articles, which stops further
     * scroll-triggered fetches until switchChannel sets it back to true.
     */
    public boolean hasMore = true;

    /**
     * Shared loader for the paged article list, created on first use; its callback checks fragment
     * state when each result arrives, not when the request was made.
     */
    public ArticleLoader articleLoader;

    /**
     * Written from scroll events on the main thread and read on the scheduler thread; volatile
     * makes each write visible to the scheduler thread.
     */
    public volatile long lastScrollTime;

    public ScheduleLoader scheduleProvider;

    /**
     * Created on first use by showUnCompleteDialog and reused afterwards.
     */
    public DBCUnCompleteDialog unCompleteDialog;

    /**
     * Only stores the arguments; the config fields are filled later by onConfigChanged.
     */
    public static DongBeiChaoFragment newInstance(Bundle arguments) {
        DongBeiChaoFragment fragment = new DongBeiChaoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dongbeichao;
    }

    @Override
    public void initData() {
        super.initData();
        // Resets paging, the per-channel cache and the tab selection so the page starts on the
        // "全部" tab with nothing cached.
        page = 1;
        channelCache = new HashMap<>();
        selectedChannel = 0;

        //top_pic
        int screenWidth = DensityUtil.getScreenWidth(activity);
        // The top picture is hidden when it is missing or its url is empty.
        if(topPic != null && !TextUtils.isEmpty(topPic.getPic())){
            topPicView.setVisibility(View.VISIBLE);
            if(topPic.getWidth() > 0 &&
                    topPic.getHeight() > 0){
                // Scales height to the picture's aspect ratio over the screen width minus twice
                // the dp12 margin; with 1080 px width, dp12 at 36 px and a 1200x400 picture, (1080
                // - 72) * 400 / 1200 = 336. Multiplying before dividing keeps integer precision.
                topPicView.getLayoutParams().height = (screenWidth - getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12) * 2) * topPic.getHeight() / topPic.getWidth();
            }
            ImageLoader.loadWithPlaceholder(activity, topPic.getPic(), topPicView, com.selveno.bdviews.R.drawable.trans_full_bg, com.selveno.bdviews.R.drawable.trans_full_bg);
            // The click reads topPic when the tap happens, so it opens the link of whatever
            // picture the field holds at that moment.
            topPicView.setOnClickListener(this::onTopPicClick);
        }else{
            topPicView.setVisibility(View.GONE);
        }

        //banners
        int radius = getResources().getDimensionPixelSize(R.dimen.dp21);
        banner.setData(bannersJson, screenWidth, 16.0, 9.0, radius);

        //icons
        iconsView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, icons == null ? 0 : icons.size())));
        iconAdapter = new IconAdapter();
        iconsView.setAdapter(iconAdapter);
        if(icons == null || icons.isEmpty()){
            iconsView.setVisibility(View.GONE);
        }else{
            iconsView.setVisibility(View.VISIBLE);
        }

        //schedule
        scheduleView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        scheduleAdapter = new ScheduleAdapter();
        scheduleView.setAdapter(scheduleAdapter);
        scheduleView.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6)));
        // The schedule section is hidden as a whole when the config has no schedules; when it has
        // some, the load below may still hide it if the loader returns nothing or fails.
        if(schedules == null || schedules.isEmpty()){
            scheduleTitleView.setVisibility(View.GONE);
            scheduleView.setVisibility(View.GONE);
        }else{
            scheduleTitleView.setVisibility(View.VISIBLE);
            // Falls back to a fixed title when the config gives none or an empty one.
            if(scheduleTitle != null && !TextUtils.isEmpty(scheduleTitle)){
                scheduleTitleView.setText(scheduleTitle);
            }else{
                scheduleTitleView.setText("赛事直播");
            }
            scheduleView.setVisibility(View.VISIBLE);
            // The adapter starts with an empty scheduleList; rows appear once the loader's success
            // callback fills it and notifies.
            loadSchedules();
        }

        //center_pic
        if(centerPic != null && !TextUtils.isEmpty(centerPic.getPic())){
            centerPicView.setVisibility(View.VISIBLE);
            if(centerPic.getWidth() > 0 &&
                    centerPic.getHeight() > 0){
                centerPicView.getLayoutParams().height = (screenWidth - getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12) * 2) * centerPic.getHeight() / centerPic.getWidth();
            }
            int centerPicRadius = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
            ImageLoader.loadRoundImage(activity, centerPic.getPic(), centerPicView, com.selveno.bdviews.R.drawable.pic_loading_r6, centerPicRadius);
            centerPicView.setOnClickListener(this::onCenterPicClick);
        }else{
            centerPicView.setVisibility(View.GONE);
        }

        //channel title view
        channelTitleView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        channelAdapter = new ChannelAdapter();
        channelTitleView.setAdapter(channelAdapter);
        channelTitleView.addItemDecoration(new SpaceItemDecoration(0, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6)));

        //channel list__all
        articleAdapter = new DBCArticleAdapter(activity);
        channelArticleList.setAdapter(articleAdapter);
        channelArticleList.setLayoutManager(new LinearLayoutManager(activity));
        channelArticleList.addItemDecoration(new DividerLine(activity, getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp8)));
        // The paged article list starts hidden because selection starts on tab 0, which shows the
        // stacked per-channel views instead.
        if(channels == null || channels.isEmpty()){
            channelTitleView.setVisibility(View.GONE);
            allChannelViews.setVisibility(View.GONE);
            channelArticleList.setVisibility(View.GONE);
            loadingBottom.setVisibility(View.GONE);
        }else{
            channelTitleView.setVisibility(View.VISIBLE);
            allChannelViews.setVisibility(View.VISIBLE);
            channelArticleList.setVisibility(View.GONE);
            loadingBottom.setVisibility(View.GONE);
            // Index 0 is the added entry with id 0, so it too gets a view and a first-page load. A
            // style of 1 picks the list layout and any other style picks the square layout.
            for(int i = 0; i < channels.size(); ++i){
                ChannelItem channel = (ChannelItem)channels.get(i);
                if(channel.getStyle() == 1) {
                    DBCListArticleView articleView = new DBCListArticleView(activity);
                    allChannelViews.addView(articleView);
                    articleView.setData(channel);
                }else{
                    DBCSquareArticleView articleView = new DBCSquareArticleView(activity);
                    allChannelViews.addView(articleView);
                    articleView.setData(channel);
                }
                // Fills channelCache so that switching to this tab later can show articles at
                // once.
                loadChannelArticles(channel.getId());
            }
        }

        // Seeding the time with now keeps the first tick from reporting idle before any scrolling
        // has happened.
        lastScrollTime = System.currentTimeMillis();
        scheduler = Executors.newScheduledThreadPool(1);
        // After the two-second threshold the tick keeps firing each second, so track(false, this)
        // is sent on every tick while the page stays idle.
        scheduler.scheduleWithFixedDelay(()->{onAutoRefreshTick();}, 1, 1, TimeUnit.SECONDS);

        // Every scroll event refreshes lastScrollTime, reports scrolling, and checks whether the
        // bottom was reached to load more.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)(v, scrollX, scrollY, oldScrollX, oldScrollY)->{
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Passes this fragment, as its OnRefreshListener, to the refresh layout. The onRefresh
        // override reloads the page data.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initView(View view) {
        // Looks up every view used by the rest of the class; the ids come from the layout returned
        // by getLayout.
        refreshLayout = view.findViewById(R.id.refresh);
        scrollView = view.findViewById(R.id.scroll_view);
        banner = view.findViewById(R.id.banner);
        iconsView = view.findViewById(R.id.icons_view);
        scheduleTitleView = view.findViewById(R.id.schedule_title);
        scheduleView = view.findViewById(R.id.schedule_view);
        centerPicView = view.findViewById(R.id.center_pic_view);
        channelTitleView = view.findViewById(R.id.channel_title_view);
        allChannelViews = view.findViewById(R.id.all_channel_views);
        channelArticleList = view.findViewById(R.id.channel_article_list);
        loadingBottom = view.findViewById(R.id.list_loading);
        topPicView = view.findViewById(R.id.top_pic_view);

        if(MainBackground.enabled &&
                tabIndex != -1){
            // Color 0 is fully transparent, so the shared main background shows through behind
            // this tab.
            refreshLayout.setBackgroundColor(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(scheduler != null){
            scheduler.shutdown();
        }
        if(banner != null){
            banner.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(banner != null){
            // Pauses the banner while the fragment is not in the foreground; onResume resumes it.
            banner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(banner != null){
            banner.resume();
        }
    }

    @Override
    public void onUnfolded() {
        super.onUnfolded();
        if(banner != null){
            // Unfolded devices size the banner by the display width, while onFolded switches it
            // back to the screen width.
            banner.updateWidth(DensityUtil.getDisplayWidth(activity));
        }
    }

    @Override
    public void onFolded() {
        super.onFolded();
        if(banner != null){
            banner.updateWidth(DensityUtil.getScreenWidth(activity));
        }
    }

    @Override
    public void onPageReady() {
        page = 1;
        // Dropping the cache discards every cached first page; the loop below reloads them.
        channelCache = new HashMap<>();
        selectedChannel = 0;

        //top_pic
        int screenWidth = DensityUtil.getScreenWidth(activity);
        if(topPic != null && !TextUtils.isEmpty(topPic.getPic())){
            topPicView.setVisibility(View.VISIBLE);
            if(topPic.getWidth() > 0 &&
                    topPic.getHeight() > 0){
                topPicView.getLayoutParams().height = (screenWidth - getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12) * 2) * topPic.getHeight() / topPic.getWidth();
            }
            ImageLoader.loadWithPlaceholder(activity, topPic.getPic(), topPicView, com.selveno.bdviews.R.drawable.trans_full_bg, com.selveno.bdviews.R.drawable.trans_full_bg);
            topPicView.setOnClickListener(this::openTopPicLink);
        }else{
            topPicView.setVisibility(View.GONE);
        }

        //banners
        int radius = getResources().getDimensionPixelSize(R.dimen.dp21);
        banner.setData(bannersJson, screenWidth, 16.0, 9.0, radius);

        //icons
        if(icons == null || icons.isEmpty()){
            iconsView.setVisibility(View.GONE);
        }else{
            iconsView.setVisibility(View.VISIBLE);
            // Re-binds the icon grid from the current icons list; the grid's column count stays as
            // initData set it.
            iconAdapter.notifyDataSetChanged();
        }

        //schedule
        if(schedules == null || schedules.isEmpty()){
            scheduleTitleView.setVisibility(View.GONE);
            scheduleView.setVisibility(View.GONE);
        }else{
            scheduleTitleView.setVisibility(View.VISIBLE);
            if(scheduleTitle != null && !TextUtils.isEmpty(scheduleTitle)){
                scheduleTitleView.setText(scheduleTitle);
            }else{
                scheduleTitleView.setText("赛事直播");
            }
            scheduleView.setVisibility(View.VISIBLE);
            // Re-binds from scheduleList as it stands; no new schedule request is made here.
            scheduleAdapter.notifyDataSetChanged();
        }

        //center_pic
        if(centerPic != null && !TextUtils.isEmpty(centerPic.getPic())){
            centerPicView.setVisibility(View.VISIBLE);
            if(centerPic.getWidth() > 0 &&
                    centerPic.getHeight() > 0){
                centerPicView.getLayoutParams().height = (screenWidth - getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp12) * 2) * centerPic.getHeight() / centerPic.getWidth();
            }
            int centerPicRadius = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
            ImageLoader.loadRoundImage(activity, centerPic.getPic(), centerPicView, com.selveno.bdviews.R.drawable.pic_loading_r6, centerPicRadius);
            centerPicView.setOnClickListener(this::openCenterPicLink);
        }else{
            centerPicView.setVisibility(View.GONE);
        }

        //channel title view
        if(channels == null || channels.isEmpty()){
            channelTitleView.setVisibility(View.GONE);
            allChannelViews.setVisibility(View.GONE);
            channelArticleList.setVisibility(View.GONE);
            loadingBottom.setVisibility(View.GONE);
        }else{
            channelTitleView.setVisibility(View.VISIBLE);
            channelAdapter.notifyDataSetChanged();
            allChannelViews.setVisibility(View.VISIBLE);
            channelArticleList.setVisibility(View.GONE);
            loadingBottom.setVisibility(View.GONE);
            channelAdapter.notifyDataSetChanged();
            // Clears the stacked channel views from the previous run so the loop below does not
            // add a second set.
            allChannelViews.removeAllViews();
            for(int i = 0; i < channels.size(); ++i){
                ChannelItem channel = (ChannelItem)channels.get(i);
                if(channel.getStyle() == 1) {
                    DBCListArticleView articleView = new DBCListArticleView(activity);
                    allChannelViews.addView(articleView);
                    articleView.setData(channel);
                }else{
                    DBCSquareArticleView articleView = new DBCSquareArticleView(activity);
                    allChannelViews.addView(articleView);
                    articleView.setData(channel);
                }
                loadChannelArticles(channel.getId());
            }
        }
    }

    @Override
    public void onLoadFinished() {
        // Stops the pull-to-refresh indicator started by the user's pull.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Delegates to the inherited loadPageData; onLoadFinished then ends the refresh animation.
        loadPageData();
    }

    @Override
    public void loadData() {

    }

    /**
     * Creates a fresh loader for each call and requests page 1 with 10 articles. The result is
     * only stored in channelCache; the adapter, page and hasMore are left untouched.
     */
    public final void loadChannelArticles(int channelId){
        ArtListParam param = new ArtListParam();
        param.setChannelid(channelId);
        param.setSize(10);
        param.setPage(1);
        ArticleLoader articleLoader = new ArticleLoader(activity, new ArticleLoader.Callback(){

            @Override
            public void onLoaded(List list, int channel, int page) {
                // Only a page-1 result is stored, so the cache always holds a channel's first
                // page.
                if(page == 1) {
                    channelCache.put(channel, list);
                }
            }

            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void finish() {}
        });
        articleLoader.load(param);
    }

    /**
     * Example: switching to a cached channel shows its cached page at once, refreshes the cache in
     * the background, and moves page to 2 so the next scroll fetch asks for page 2. An uncached
     * channel asks the shared loader for page 1 instead.
     */
    public final void switchChannel(int channel){
        page = 1;
        hasMore = true;
        if(channelCache.get(channel) != null){
            articleAdapter.setArticles((List)channelCache.get(channel));
            loadChannelArticles(channel);
            page ++;
        }else {
            fetchChannelArticles(channel);
        }
    }

    /**
     * Requests the current page for the channel through the shared loader; the callback alone
     * updates the adapter, page and hasMore.
     */
    public final void fetchChannelArticles(int channelId){
        // The loader and its callback are created once; later calls only send new parameters.
        if(articleLoader == null) {
            articleLoader = new ArticleLoader(activity, new ArticleLoader.Callback() {

                @Override
                public void onLoaded(List list, int channel, int page) {
                    // Results from the shared loader arrive for whichever channel asked. A result
                    // for a channel other than the selected one is dropped.
                    if(((ChannelItem)channels.get(selectedChannel)).getId() != channel){
                        return;
                    }
                    // Drops a result whose page no longer matches, such as a page-2 result
                    // arriving after switchChannel reset page to 1.
                    if(DongBeiChaoFragment.this.page != page){
                        return;
                    }
                    // A page-1 result replaces the list and refreshes the cache, and any later
                    // page is appended.
                    if(page == 1){
                        articleAdapter.setArticles(list);
                        channelCache.put(channel, list);
                    }else {
                        articleAdapter.appendArticles(list);
                    }
                    // Advances the fragment's page only after a result is accepted, so a dropped
                    // result leaves the next request on the same page.
                    DongBeiChaoFragment.this.page ++;
                    // A short page means the end was reached: with page 2 returning 7 articles,
                    // page becomes 3, the footer shows no-more, and later bottom scrolls do not
                    // fetch.
                    if(list.size() < 10){
                        loadingBottom.setLoadState(LoadingRecyclerView.STATE_NO_MORE);
                        hasMore = false;
                    }else{
                        loadingBottom.setLoadState(LoadingRecyclerView.STATE_LOAD_MORE);
                        hasMore = true;
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish() {
                    // Clearing loading here rather than in onLoaded also releases the scroll guard
                    // after an error or a dropped result.
                    loading = false;
                }
            });
        }
        ArtListParam param = new ArtListParam();
        param.setChannelid(channelId);
        param.setSize(10);
        param.setPage(page);
        articleLoader.load(param);
    }

    /**
     * Sends the config's schedule strings to a loader created on first use; the callbacks show the
     * result or hide the section.
     */
    public final void loadSchedules(){
        if(scheduleProvider == null) {
            scheduleProvider = new ScheduleLoader(activity, null, new RecordsCallback(){

                @Override
                public void onSuccess(List list) {
                    scheduleList = list;
                    // An empty or null result hides both the title and the list, so no empty
                    // header is left on screen.
                    if(scheduleList == null || scheduleList.isEmpty()){
                        scheduleTitleView.setVisibility(View.GONE);
                        scheduleView.setVisibility(View.GONE);
                    }else{
                        scheduleAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void error(int code, String msg) {
                    scheduleTitleView.setVisibility(View.GONE);
                    scheduleView.setVisibility(View.GONE);
                }

                @Override
                public void finish() {

                }
            });
        }
        scheduleProvider.load(schedules);
    }

    private void onTopPicClick(View view){
        Router.openUrl(topPic.getLink(), activity);
    }

    private void onCenterPicClick(View view){
        Router.openUrl(centerPic.getLink(), activity);
    }

    // Reports the page as idle once no scroll happened for two seconds
    private void onAutoRefreshTick(){
        // Example: with lastScrollTime 2500 ms in the past the tick reports idle, while at 1500 ms
        // it does nothing and waits for the next second.
        if(System.currentTimeMillis() - lastScrollTime > 2000){
            if(listener != null){
                listener.track(false, this);
            }
        }
    }

    /**
     * Every scroll event reports the page as scrolling and records the time, which pushes the idle
     * report back by at least two seconds.
     */
    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        lastScrollTime = System.currentTimeMillis();
        if(listener != null){
            listener.track(true, this);
        }
        View childView = v.getChildAt(0);
        // Equal values mean the content's bottom edge sits at the viewport's bottom: with content
        // bottom 3000, viewport height 2000 and scrollY 1000, the bottom is reached.
        if(childView.getBottom() == v.getHeight() + scrollY){
            // Tab 0 shows the stacked per-channel views, which do not page, so only other tabs
            // fetch more.
            if(selectedChannel != 0) {
                if(!loading && hasMore) {
                    loading = true;
                    fetchChannelArticles(((ChannelItem)channels.get(selectedChannel)).getId());
                }
            }
        }
    }

    @Override
    public void onConfigChanged() {
        if(pageConfig != null){
            try {
                JSONObject jsonObject = new JSONObject(pageConfig);
                if(jsonObject.has("top_pic")){
                    JSONObject topPicObject = jsonObject.getJSONObject("top_pic");
                    topPic = new PicItem();
                    // The url is trimmed so that a value of only whitespace counts as empty in the
                    // later isEmpty checks.
                    topPic.setPic(topPicObject.getString("pic").trim());
                    topPic.setLink(topPicObject.getString("link"));
                    topPic.setWidth(topPicObject.getInt("width"));
                    topPic.setHeight(topPicObject.getInt("height"));
                }
                if(jsonObject.has("banners")){
                    bannersJson = jsonObject.getString("banners");
                }
                if(jsonObject.has("icons")){
                    icons = new ArrayList();
                    JSONArray iconArray = jsonObject.getJSONArray("icons");
                    for(int i = 0; i < iconArray.length(); ++i){
                        JSONObject iconObject = iconArray.getJSONObject(i);
                        // Icons with isShow other than 1 are skipped, and the five-icon cut below
                        // counts only shown icons.
                        if(iconObject.getInt("isShow") == 1){
                            IconItem iconItem = new IconItem();
                            iconItem.setIcon(iconObject.getString("icon"));
                            iconItem.setLink(iconObject.getString("link"));
                            iconItem.setTitle(iconObject.getString("title"));
                            iconItem.setPosition(iconObject.getInt("position"));
                            icons.add(iconItem);
                        }
                    }
                    if(icons.size() > 5) {
                        // Keeps the first five shown icons in config order; the parsed position
                        // value does not affect the order.
                        icons = icons.subList(0, 5);
                    }
                }
                if(jsonObject.has("schedule_title")){
                    scheduleTitle = jsonObject.getString("schedule_title");
                }
                if(jsonObject.has("schedules")){
                    schedules = new ArrayList();
                    JSONArray scheduleArray = jsonObject.getJSONArray("schedules");
                    for(int i = 0; i < scheduleArray.length(); ++i){
                        String scheduleString = scheduleArray.getString(i);
                        schedules.add(scheduleString);
                    }
                }
                if(jsonObject.has("center_pic")){
                    JSONObject centerObject = jsonObject.getJSONObject("center_pic");
                    centerPic = new PicItem();
                    centerPic.setPic(centerObject.getString("pic").trim());
                    centerPic.setLink(centerObject.getString("link"));
                    centerPic.setWidth(centerObject.getInt("width"));
                    centerPic.setHeight(centerObject.getInt("height"));
                }
                if(jsonObject.has("channels")){
                    channels = new ArrayList();
                    JSONArray channelArray = jsonObject.getJSONArray("channels");
                    for(int i = 0; i < channelArray.length(); ++i){
                        JSONObject channelObject = channelArray.getJSONObject(i);
                        ChannelItem channelItem = new ChannelItem();
                        channelItem.setId(channelObject.getInt("id"));
                        channelItem.setTitle(channelObject.getString("title"));
                        channelItem.setStyle(channelObject.getInt("style"));
                        channelItem.setCount(channelObject.getInt("count"));
                        channels.add(channelItem);
                    }
                    // The "全部" entry with id 0 is prepended only when channels exist, so an empty
                    // array leaves the list empty and the whole channel section hidden.
                    if(!channels.isEmpty()){
                        ChannelItem allChannelItem = new ChannelItem();
                        allChannelItem.setTitle("全部");
                        allChannelItem.setId(0);
                        channels.add(0, allChannelItem);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reads the fragment's icons field directly, so reassigning icons needs a notify for the grid
     * to change.
     */
    public class IconAdapter extends RecyclerView.Adapter<IconViewHolder>{

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_dbc, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IconViewHolder holder, int position) {
            bindIcon(holder, position);
        }

        public void bindIcon(IconViewHolder holder, int position){
            IconItem icon = (IconItem)icons.get(position);
            holder.titleView.setText(icon.getTitle());
            ImageLoader.loadWithPlaceholder(activity, icon.getIcon(), holder.picView, R.mipmap.pic_loading, R.mipmap.pic_loading);
            // The lambda captures this row's icon, so a recycled holder gets a new listener each
            // time it is bound.
            holder.itemView.setOnClickListener((v)->onIconClick(icon, v));
        }

        @Override
        public int getItemCount() {
            return icons == null ? 0 : icons.size();
        }

        public final void onIconClick(IconItem icon, View view){
            // Icons with an empty link open the placeholder dialog instead of routing.
            if(TextUtils.isEmpty(icon.getLink())){
                showUnCompleteDialog();
            }else{
                Router.openUrl(icon.getLink(), activity);
            }
        }
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder{

        public ImageView picView;
        public TextView titleView;

        public IconViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_icon_dbc_pic);
            titleView = itemView.findViewById(R.id.item_icon_dbc_title);
        }
    }

    /**
     * Renders scheduleList as horizontal cards with team logos, names, scores and a status tag.
     */
    public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleViewHolder>{

        public final Drawable ingBackground;
        public final Drawable overBackground;
        public final Drawable reviewBackground;

        /**
         * In dark mode all three status tags use the same drawable; otherwise live, finished and
         * replay each get their own.
         */
        public ScheduleAdapter(){
            if(DarkModeUtils.isDarkMode(activity)){
                ingBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_schedule_tag_over, activity.getTheme());
                overBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_schedule_tag_over, activity.getTheme());
                reviewBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_schedule_tag_over, activity.getTheme());
            }else {
                ingBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_schedule_tag_ing, activity.getTheme());
                overBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_schedule_tag_over, activity.getTheme());
                reviewBackground = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_schedule_tag_review, activity.getTheme());
            }
        }

        @NonNull
        @Override
        public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_dbc, parent, false);
            return new ScheduleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
            bindSchedule(holder, position);
        }

        public void bindSchedule(ScheduleViewHolder holder, int position){
            // Margins are reset on every bind because holders are recycled; only the first card
            // gets a left margin and only the last a right one.
            if(position == 0) {
                ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
            }else{
                ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            if(position == scheduleList.size() - 1) {
                ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
            }else{
                ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).rightMargin = 0;
            }
            ScheduleItem scheduleItem = (ScheduleItem) scheduleList.get(position);
            holder.timeView.setText(scheduleItem.getItemTime());
            ImageLoader.load(activity, scheduleItem.getHomeTeamAvatar(), holder.homeLogoView);
            ImageLoader.load(activity, scheduleItem.getAwayTeamAvatar(), holder.guestLogoView);
            holder.homeNameView.setText(scheduleItem.getHomeTeam());
            holder.guestNameView.setText(scheduleItem.getAwayTeam());

            // Concatenating with an empty string passes text; passing the int to setText would
            // make it be read as a string resource id.
            holder.homeScoreView.setText("" + scheduleItem.getHomeScore());
            holder.guestScoreView.setText("" + scheduleItem.getAwayScore());
            // Statuses 0 and 2 share the plain tag, 1 uses the live tag and 3 the replay tag; any
            // other value changes neither text nor background.
            switch (scheduleItem.getNwActivityStatus()){
                case 0://未开始
                    holder.statusView.setText("未开始");
                    holder.statusView.setBackground(overBackground);
                    break;
                case 1://进行中
                    holder.statusView.setText("直播中");
                    holder.statusView.setBackground(ingBackground);
                    break;
                case 2://已结束
                    holder.statusView.setText("已结束");
                    holder.statusView.setBackground(overBackground);
                    break;
                case 3://回放
                    holder.statusView.setText("回放");
                    holder.statusView.setBackground(reviewBackground);
                    break;
            }
            holder.itemView.setOnClickListener((v)->onScheduleClick(scheduleItem, v));
        }

        public final void onScheduleClick(ScheduleItem scheduleItem, View view){
            // Builds a live-page link from the activity id and direction with style fixed at 1 and
            // hands it to the router.
            String url = "bdy://live?id=" + scheduleItem.getNwActivityId() + "&type=" + scheduleItem.getNwActivityDirection() + "&style=1";
            Router.openUrl(url, activity);
        }

        @Override
        public int getItemCount() {
            return scheduleList == null ? 0 : scheduleList.size();
        }
    }

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder{

        public TextView timeView;
        public ImageView homeLogoView;
        public ImageView guestLogoView;
        public TextView homeScoreView;
        public TextView guestScoreView;
        public TextView homeNameView;
        public TextView guestNameView;
        public TextView statusView;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.schedule_item_time);
            homeLogoView = itemView.findViewById(R.id.schedule_item_home_team_logo);
            guestLogoView = itemView.findViewById(R.id.schedule_item_guest_team_logo);
            homeScoreView = itemView.findViewById(R.id.schedule_item_home_scores);
            guestScoreView = itemView.findViewById(R.id.schedule_item_guest_scores);
            homeNameView = itemView.findViewById(R.id.schedule_item_home_team_name);
            guestNameView = itemView.findViewById(R.id.schedule_item_guest_team_name);
            statusView = itemView.findViewById(R.id.schedule_item_status);
        }
    }

    /**
     * Shows channels as tabs; the selected state comes from comparing each position with
     * selectedChannel.
     */
    public class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder>{

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_dbc, parent, false);
            return new ChannelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            bindChannel(holder, position);
        }

        public void bindChannel(ChannelViewHolder holder, int position){
            ChannelItem channelItem = (ChannelItem)channels.get(position);
            holder.titleView.setText(channelItem.getTitle());
            // Margins go on the title's LinearLayout params and are reset on each bind, so only
            // the first and last tabs get an outer gap.
            if(position == 0) {
                ((LinearLayout.LayoutParams)holder.titleView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
            }else{
                ((LinearLayout.LayoutParams)holder.titleView.getLayoutParams()).leftMargin = 0;
            }
            if(position == channels.size() - 1) {
                ((LinearLayout.LayoutParams)holder.titleView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
            }else{
                ((LinearLayout.LayoutParams)holder.titleView.getLayoutParams()).rightMargin = 0;
            }
            // Marks only the tab at selectedChannel as selected; the drawable state change shows
            // which tab is active.
            holder.itemView.setSelected(selectedChannel == position);
            holder.itemView.setOnClickListener((v)->onChannelClick(holder, channelItem, v));
        }

        public final void onChannelClick(ChannelViewHolder holder, ChannelItem channelItem, View view){
            // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
            // no current position; such a tap is ignored.
            int position = holder.getAbsoluteAdapterPosition();
            if(position == RecyclerView.NO_POSITION){
                return;
            }
            // Stores the position, not the id, because the scroll handler and the shared loader
            // look the channel up by position in channels.
            selectedChannel = position;
            // Id 0 shows the stacked views and hides the paged list and its footer. Any other id
            // shows the paged list and loads it through switchChannel.
            if(channelItem.getId() == 0){
                allChannelViews.setVisibility(View.VISIBLE);
                channelArticleList.setVisibility(View.GONE);
                loadingBottom.setVisibility(View.GONE);
            }else{
                allChannelViews.setVisibility(View.GONE);
                channelArticleList.setVisibility(View.VISIBLE);
                loadingBottom.setVisibility(View.VISIBLE);
                switchChannel(channelItem.getId());
            }
            // A full refresh rebinds every tab so the old selection loses its selected state.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_dbc_channel_title);
        }
    }

    /**
     * Reads topPic when the click happens, the same as onTopPicClick.
     */
    public final void openTopPicLink(View view){
        Router.openUrl(topPic.getLink(), activity);
    }

    public final void openCenterPicLink(View view){
        Router.openUrl(centerPic.getLink(), activity);
    }

    /**
     * Returns quietly when there is no activity to attach the dialog to; otherwise it shows the
     * single shared dialog, creating it the first time.
     */
    public final void showUnCompleteDialog(){
        if(activity == null){
            return;
        }
        if(unCompleteDialog == null){
            unCompleteDialog = new DBCUnCompleteDialog(activity);
        }
        unCompleteDialog.show();
    }
}
