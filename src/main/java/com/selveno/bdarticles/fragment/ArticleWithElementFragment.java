/*
 * Shows a mixed list of articles and other elements drawn through ElementViewFactory, paged by the
 * order time of the last article loaded instead of by a page number. initData registers with
 * EventBus, resets lastOrderTime to -1 and firstPage to true, then builds the list and
 * MixedListPresenter, starts the idle-scroll scheduler and requests the first batch. Follow,
 * region-follow and subscribe events go to the factory's listener. That listener is also paused,
 * resumed, destroyed and told of screen size changes in step with the fragment's lifecycle and
 * in-main state. When id is positive, PageTracker start and end calls follow onResume, onPause and
 * setInMain.
 */
package com.selveno.bdarticles.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ArticleElementLoadingAdapter;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdviews.list.LoadingRecyclerView;

import app.article.MixedListPresenter;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import element.ElementViewFactory;

import event.FollowSuccessEvent;
import event.ReadNumEvent;
import event.RegionFollowSuccessEvent;
import event.SubscribeSuccessEvent;

import page.PageTracker;

import util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleWithElementFragment extends BaseFragment {

    public ArticleElementLoadingAdapter adapter;
    /**
     * Paging cursor passed to loadMixed. It is -1 before the first batch and then the order time
     * of the last Article in the latest batch.
     */
    public long lastOrderTime = -1;
    public int id;
    /**
     * Both id and pageId survive recreation under "id" and "pageid".
     */
    public int pageId;
    public ElementViewFactory elementHelper;
    public LoadingRecyclerView recyclerView;
    public MixedListPresenter loader;
    public LinearLayoutManager layoutManager;
    public ScheduledExecutorService refreshScheduler;
    public volatile long lastScrollTime;
    /**
     * Stays true until a non-empty batch arrives, and is sent with each request.
     */
    public boolean firstPage = true;
    /**
     * Cleared only in finish, so loadNextPage stays blocked until the presenter reports the end of
     * a load.
     */
    public boolean loading = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_article_with_element;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id");
            pageId = savedInstanceState.getInt("pageid");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts page tracking at once when the fragment is already resumed at this point, since
        // onResume has run before it.
        if (isResumed() && id > 0) {
            PageTracker.onPageStart(activity, id);
        }
        lastOrderTime = -1;
        firstPage = true;
        setupView();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.artlist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doReadSuccessEvent(ReadNumEvent event) {
        if (adapter != null) {
            adapter.updateReadCount(event);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doFollowSuccess(FollowSuccessEvent event) {
        // elementHelper is created in setupView, which initData runs right after registering.
        // Events are delivered on the main thread, so they cannot arrive in between.
        elementHelper.getListener().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRegionFollowSuccess(RegionFollowSuccessEvent event) {
        elementHelper.getListener().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doScribeSuccess(SubscribeSuccessEvent event) {
        elementHelper.getListener().onEvent(event);
    }

    private void setupView() {
        elementHelper = new ElementViewFactory();
        layoutManager = new LinearLayoutManager(activity);
        adapter = new ArticleElementLoadingAdapter(activity, elementHelper);
        adapter.setPageName("\u81ea\u5b9a\u4e49\u9891\u9053\u9875");
        recyclerView.setup(layoutManager, adapter);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setLoadListener(new LoadingRecyclerView.LoadListener() {
            @Override
            public boolean onLoadMore() {
                return loadNextPage();
            }
        });
        loader = new MixedListPresenter(activity, new MixedListPresenter.MixedListView() {
            @Override
            public void showRecords(List lists, boolean refresh, long requestTime) {
                if (lists == null) return;
                // Scans from the end for the last Article and skips other elements. If the batch
                // has no Article, the cursor keeps its old value. Example: [Article 500, X,
                // Article 300, Y] sets lastOrderTime to 300.
                for (int i = lists.size() - 1; i >= 0; i--) {
                    Object item = lists.get(i);
                    if (item instanceof Article) {
                        lastOrderTime = ((Article) item).getOrdertime();
                        break;
                    }
                }
                if (refresh) {
                    adapter.setData(lists);
                } else {
                    adapter.addData(lists);
                }
                // An empty batch ends load-more, and any non-empty batch clears firstPage.
                if (!lists.isEmpty()) {
                    firstPage = false;
                    recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_LOAD_MORE);
                } else {
                    recyclerView.setCanLoadMore(LoadingRecyclerView.STATE_NO_MORE);
                }
            }

            @Override
            public void error(int errortype, String errorInfo) {
                ToastUtil.showToast(errorInfo);
            }

            @Override
            public void finish() {
                // The only place loading is reset. A load that never finishes blocks loadNextPage for
                // good.
                loading = false;
            }
        });
        startScheduler();
        // Requests the first batch with lastOrderTime -1 and firstPage true.
        loadNextPage();
    }

    private boolean loadNextPage() {
        if (loading) return false;
        loading = true;
        // Sends the cursor, the ids and whether this is the first page.
        loader.loadMixed(lastOrderTime, id, firstPage, pageId);
        return true;
    }

    private void checkScrollIdle() {
        // Same two-second idle rule as the scroll listener below. It runs on the scheduler thread
        // and repeats each second while the list stays still.
        if (System.currentTimeMillis() - lastScrollTime > 2000) {
            if (listener != null) {
                listener.track(false, this);
            }
        }
    }

    private void startScheduler() {
        // Seeding with the current time keeps the first checks from reporting idle at once.
        lastScrollTime = System.currentTimeMillis();
        refreshScheduler = Executors.newScheduledThreadPool(1);
        refreshScheduler.scheduleWithFixedDelay(() -> checkScrollIdle(), 1, 1, TimeUnit.SECONDS);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.track(true, ArticleWithElementFragment.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (refreshScheduler != null) {
            refreshScheduler.shutdown();
        }
        if (elementHelper != null) {
            // The factory's listener is destroyed only once elementHelper exists, because a
            // fragment destroyed before initData has none.
            elementHelper.getListener().destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The end is recorded only when isInMain() is true, matching the start in onResume.
        if (id > 0 && isInMain()) {
            PageTracker.onPageEnd(activity, id);
        }
        if (elementHelper != null) {
            // Pausing the element listener in onPause pairs with resuming it in onResume.
            elementHelper.getListener().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (id > 0 && isInMain()) {
            PageTracker.onPageStart(activity, id);
        }
        if (elementHelper != null) {
            elementHelper.getListener().resume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", id);
        outState.putInt("pageid", pageId);
    }

    @Override
    public void setInMain(boolean inMain) {
        // Read before super changes it, so page end is recorded only if the fragment really was in
        // main before.
        final boolean original = isInMain();
        super.setInMain(inMain);
        // Example: resumed with id 5, going from not in main to in main records a start, and going
        // from in main to not records an end.
        if (inMain && isResumed() && id > 0) {
            PageTracker.onPageStart(activity, id);
        } else if (!inMain && isResumed() && original) {
            if (id > 0) {
                PageTracker.onPageEnd(activity, id);
            }
        }
        // The element listener resumes only when in main and attached. Any other case pauses it.
        if (inMain && !isDetached()) {
            if (elementHelper != null) {
                elementHelper.getListener().resume();
            }
        } else {
            if (elementHelper != null) {
                elementHelper.getListener().pause();
            }
        }
    }

    @Override
    public void onUnfolded() {
        if (adapter != null && activity != null) {
            // The adapter takes only the width, while the element listener gets the whole screen
            // size.
            adapter.setScreenWidth(DensityUtil.getScreenSize(activity).x);
            if (elementHelper != null && activity != null) {
                elementHelper.getListener().onScreenSizeChanged(DensityUtil.getScreenSize(activity));
            }
        }
    }

    @Override
    public void onFolded() {
        if (adapter != null && activity != null) {
            // Same as onUnfolded but uses the folded screen size.
            adapter.setScreenWidth(DensityUtil.getFoldedScreenSize(activity).x);
            if (elementHelper != null && activity != null) {
                elementHelper.getListener().onScreenSizeChanged(DensityUtil.getFoldedScreenSize(activity));
            }
        }
    }
}
