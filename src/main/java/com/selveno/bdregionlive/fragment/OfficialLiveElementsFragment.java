/*
 * Shows a vertical stack of server-defined element views above a two-column grid of upcoming live
 * items, with pull-to-refresh and paged loading for the grid. initView must run before initData,
 * because initData computes the gap sizes and then calls initViews, which reads the view fields.
 * initViews wires the listeners, starts a one-thread scheduler that reports idle state, sets up
 * the grid and its spacing, builds two loaders and fires the first requests. The element loader's
 * callback fills `elements`, and renderElements rebuilds `container` from it. The live loader's
 * callback uses `page` to choose between replacing and appending grid data. A refresh resets
 * `page` to 1 and reloads both parts.
 */
package com.selveno.bdregionlive.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Element;
import com.selveno.bdbase.fragment.ElementBaseFragment;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.activity.PreLiveListActivity;
import com.selveno.bdregionlive.adapter.PreLiveAdapter;
import com.selveno.bdviews.list.NoScrollListview;
import com.selveno.bdviews.loading.LoadingView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.DensityUtil;

import app.toast.ToastUtil;

import o6.PreLiveLoader;
import o6.PageElementLoader;

import element.ElementViewFactory;

public class OfficialLiveElementsFragment extends ElementBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    public LinearLayout container;
    public LoadingView loadingView;
    public NoScrollListview list;
    public CustomSmartRefreshLayout refreshLayout;
    public TextView preLiveMoreView;
    public LinearLayout moreLayout;
    public NestedScrollView scrollView;
    public PreLiveAdapter adapter;
    /**
     * Raw list from the element loader; renderElements casts each entry to Element and skips null
     * entries.
     */
    public List elements;
    /**
     * Next grid page to request; it starts at 1, and the success callback advances it only after a
     * non-empty page.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * True while an element request is outstanding, so requestPreLive does not start a second one;
     * it is cleared in the loader's finish and in renderElements.
     */
    public boolean loading;
    /**
     * Horizontal gap in pixels between grid columns and at the outer edges, converted from a dp
     * integer resource.
     */
    public int divider;
    /**
     * Gap in pixels below every grid item (10dp).
     */
    public int spacing;
    /**
     * Time in milliseconds of the last scroll event; the scroll listener writes it and the
     * scheduler thread reads it.
     */
    public long lastTime;
    public PageElementLoader preLoader;
    public PreLiveLoader loader;
    /**
     * Single-thread scheduler for the idle check; onDestroy shuts it down.
     */
    public ScheduledExecutorService executor;

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void initData() {
        super.initData();
        // Both sizes are computed before initViews, so the item decoration has them when the grid
        // is first laid out.
        divider = DensityUtil.dp2px(activity, getResources().getInteger(R.integer.hotLiveDivider));
        spacing = DensityUtil.dp2px(activity, 10.0F);
        initViews();
    }

    @Override
    public void initView(View view) {
        container = (LinearLayout) view.findViewById(R.id.container);
        loadingView = (LoadingView) view.findViewById(R.id.loading);
        list = (NoScrollListview) view.findViewById(R.id.artlist);
        refreshLayout = (CustomSmartRefreshLayout) view.findViewById(R.id.refresh);
        preLiveMoreView = (TextView) view.findViewById(R.id.pre_live_more);
        moreLayout = (LinearLayout) view.findViewById(R.id.more_pre_live);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll);
    }

    @Override
    public void loadData() {
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        preLiveMoreView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        lastTime = System.currentTimeMillis();
        executor = Executors.newScheduledThreadPool(1);
        // Reports the idle state once scrolling has stopped for more than two seconds
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The task runs once a second, so idle is first reported within about a second
                // after the two-second gap passes. For example, a last scroll at 10000 ms leads to
                // a report on the first tick after 12000 ms, and then on every tick until the next
                // scroll.
                if (System.currentTimeMillis() - lastTime > 2000 && listener != null) {
                    listener.track(false, OfficialLiveElementsFragment.this);
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll change is forwarded to the element helper's listener, then refreshes
                // lastTime and reports the active state.
                if (elementHelper != null) {
                    elementHelper.getListener().onScrolled();
                }
                lastTime = System.currentTimeMillis();
                if(listener != null) {
                    listener.track(true, OfficialLiveElementsFragment.this);
                }
            }
        });

        // The adapter is given the screen width; onFolded and onUnfolded replace it later.
        adapter = new PreLiveAdapter(activity, DensityUtil.getScreenWidth(activity));
        list.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        list.setLayoutManager(manager);

        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                // These casts assume the list uses the GridLayoutManager set just above.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Items that do not fill the whole row get a half gap towards their neighbour
                if(params.getSpanSize() != spanCount) {
                    // Layout position parity picks the side. With divider 8, position 0 gets left
                    // 8 and right 4, and position 1 gets left 4 and right 8. Two side-by-side
                    // items then show 4+4=8 between them, the same as at the outer edges.
                    if(pos % 2 == 1) {
                        outRect.left = divider / 2;
                        outRect.right = divider;
                    } else {
                        outRect.left = divider;
                        outRect.right = divider / 2;
                    }
                }

                // Every item gets the bottom gap, full-width ones included.
                outRect.bottom = spacing;
            }
        });

        loader = new PreLiveLoader(activity, this, new PreLiveLoader.Callback(){
            @Override
            public void onSuccess(List list, int total) {
                if(list != null) {
                    // Page 1 replaces the grid data; any later page is appended.
                    if(page == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }

                    // A response that arrives while page is 2 (the second page) shows the "more"
                    // entry and stops load-more. So does a response after which the adapter holds
                    // `total` items. Example with pageSize 10 and total 25: the first response
                    // leaves 10 of 25 items, so load-more stays on and page becomes 2. The second
                    // response then shows the "more" entry. With total 7, the first response
                    // already shows it.
                    if(page != 2 && adapter.getItemCount() != total) {
                        moreLayout.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        moreLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if(list.size() > 0) {
                        page++;
                    }
                }
            }

            @Override
            public void error(int code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void finish() {
                // Both animations are ended because this callback serves refresh and load-more
                // requests alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        preLoader = new PageElementLoader(0, activity, this, new PageElementLoader.Callback() {
            @Override
            public void onSuccess(List list) {
                // The received list replaces `elements` wholesale before the container is rebuilt
                // from it.
                elements = list;
                container.removeAllViews();
                renderElements();
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void error(int code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void finish() {
                // The loading view is hidden only if it is still showing; the guard flag is
                // cleared whatever the outcome.
                if(loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.hide();
                }
                loading = false;
            }

        });


        // First load: the element request plus grid page 1. page is set to 1 so that the success
        // callback replaces the adapter data.
        requestPreLive();
        page = 1;
        loader.loadPage(1, pageSize);
    }

    /**
     * Starts the element request unless one is still outstanding.
     */
    private void requestPreLive() {
        if(loading) {
            return;
        }
        loading = true;
        preLoader.loadElements(-1);
    }

    /**
     * Rebuilds the container from `elements`, placing each element's optional header, its content
     * and its optional footer in order.
     */
    private void renderElements() {
        container.removeAllViews();
        for (Object o : elements) {
            if(o == null) {
                continue;
            }
            Element element = (Element) o;
            View topView = ElementViewFactory.createHeaderView(element, activity);
            View contentView = elementHelper.createElementView(element, activity, container);
            View bottomView = ElementViewFactory.createFooterView(element, activity);
            // An element with no content view is dropped whole; its header and footer, though
            // created, are not added.
            if(contentView == null) {
                continue;
            }
            if (topView != null) {
                container.addView(topView);
            }
            container.addView(contentView);
            if (bottomView != null) {
                container.addView(bottomView);
            }
        }
        // After the rebuild the container takes focus, the guard flag is cleared, and the refresh
        // animation is ended as successful.
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        loading = false;
        refreshLayout.finishRefresh(true);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_official_live_elements;
    }

    @Override
    public void onClick(View view) {
        // The text link and the surrounding layout both open the full list of upcoming lives.
        if (view.getId() == R.id.pre_live_more || view.getId() == R.id.more_pre_live) {
            PreLiveListActivity.start(activity);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestPreLive();
        page = 1;
        loader.loadPage(1, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after the last non-empty one; unlike requestPreLive, nothing here
        // blocks an overlapping request.
        loader.loadPage(page, pageSize);
    }

    @Override
    public void setInMain(boolean inMain) {
        super.setInMain(inMain);
        // pause is also sent when inMain is true but the fragment is detached.
        if (inMain && !isDetached() && elementHelper != null) {
            elementHelper.getListener().resume();
        } else if(elementHelper != null) {
            elementHelper.getListener().pause();
        }
    }

    @Override
    public void onUnfolded() {
        super.onUnfolded();
        if(adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getDisplayWidth(activity));
        }
    }

    @Override
    public void onFolded() {
        super.onFolded();
        if(adapter != null && activity != null) {
            adapter.setScreenWidth(DensityUtil.getScreenWidth(activity));
        }
    }
}
