/*
 * Builds the live page. restoreState turns the domain array in the page config into LiveGroup
 * entries, and the square view shows the first of them. initData starts an idle-scroll timer and
 * wires scroll events, then creates two SectionElementLoader instances, for sections 0 and 1,
 * which load the same pageId. Each loader's result replaces the views in its own container, and
 * each finish fades out the loading view and moves focus to the scroll view. Fold and unfold calls
 * are passed on to the square view.
 */
package com.selveno.bdlive.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.toast.ToastUtil;

import com.selveno.bdbase.fragment.ElementBaseFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.entity.LiveGroup;
import com.selveno.bdlive.view.LiveSquareView;
import com.selveno.bdviews.loading.LoadingView;

import loader.SectionElementLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends ElementBaseFragment {

    public LinearLayout aboveViews;
    public LinearLayout belowViews;
    public LoadingView loadingView;
    public NestedScrollView scrollView;
    public LiveSquareView squareView;

    public SectionElementLoader aboveLoader;
    public SectionElementLoader belowLoader;

    public List<LiveGroup> groups;
    /**
     * Raw results of the two loaders, kept so the render methods can rebuild the containers.
     */
    public List aboveGroups;
    public List belowGroups;

    public ScheduledExecutorService scheduler;
    /**
     * Written on the main thread by the scroll listener and read on the scheduler thread, which is
     * why it is volatile.
     */
    public volatile long lastScrollTime;

    /**
     * The two loaders differ only in section index and target container. Both callbacks share
     * loadingView and scrollView, and the visibility check skips the fade once an earlier finish
     * has already hidden the view.
     */
    private void initLoaders() {
        aboveLoader = new SectionElementLoader(0, getActivity(), this, new SectionElementLoader.ChannelCallback() {
            @Override
            public void onLoaded(List groups) {
                aboveGroups = groups;
                // Cleared before rendering, so a repeated result replaces the section instead of
                // being appended to it.
                aboveViews.removeAllViews();
                renderAboveViews();
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void error(int code, String message) {
                // On error only the message is shown; the containers keep what they held.
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                // Fades out over 500 ms and then sets GONE, so the hidden view no longer takes
                // part in layout or touch.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                }
                scrollView.setFocusable(true);
                scrollView.setFocusableInTouchMode(true);
                scrollView.requestFocus();
            }
        });
        belowLoader = new SectionElementLoader(1, getActivity(), this, new SectionElementLoader.ChannelCallback() {
            @Override
            public void onLoaded(List groups) {
                belowGroups = groups;
                belowViews.removeAllViews();
                renderBelowViews();
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                }
                scrollView.setFocusable(true);
                scrollView.setFocusableInTouchMode(true);
                scrollView.requestFocus();
            }
        });
    }

    public static LiveFragment newInstance(Bundle args) {
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void renderAboveViews() {
        renderAndFocus(aboveViews, aboveGroups);
    }

    /**
     * Unlike renderAboveViews, which uses renderAndFocus, this uses renderElements and then asks
     * focus for the above container, not the below one.
     */
    public final void renderBelowViews() {
        aboveViews.setFocusable(true);
        renderElements(belowViews, belowGroups);
        aboveViews.setFocusableInTouchMode(true);
        aboveViews.requestFocus();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_live;
    }

    /**
     * An id, name and program are read from each entry; program equal to 1 marks a group as having
     * a program, and every group gets seeking enabled. A malformed config, or an entry missing one
     * of these keys, stops parsing at that point, and the entries added before it are kept.
     */
    @Override
    public void restoreState(Bundle args) {
        super.restoreState(args);
        groups = new ArrayList<>();
        try {
            JSONObject configJson = new JSONObject(pageConfig);
            JSONArray array = configJson.getJSONArray("domain");
            for (int i = 0; i < array.length(); i++) {
                LiveGroup group = new LiveGroup();
                group.setId(array.getJSONObject(i).getString("id"));
                group.setName(array.getJSONObject(i).getString("name"));
                group.setHasProgram(array.getJSONObject(i).getInt("program") == 1);
                group.setLiveSeekEnable(true);
                groups.add(group);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        super.initData();

        lastScrollTime = System.currentTimeMillis();
        // Reports the page as idle once it has not been scrolled for a while
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The same idle rule as the scroll listener resets: more than 2000 ms without a
                // scroll, checked once a second on a background thread.
                if (System.currentTimeMillis() - lastScrollTime > 2000) {
                    if (listener != null) {
                        listener.track(false, LiveFragment.this);
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Passes the scroll to the element helper when there is one, before reporting
                // activity.
                if (elementHelper != null) elementHelper.getListener().onScrolled();
                lastScrollTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.track(true, LiveFragment.this);
                }
            }
        });

        // Only the first configured group is shown in the square view.
        if (groups != null && !groups.isEmpty()) {
            squareView.showGroup(groups.get(0));
        }

        // The loaders must exist before load is called; both sections load the same page id.
        initLoaders();

        aboveLoader.load(pageId);
        belowLoader.load(pageId);

        focusAboveViews();
    }

    private void focusAboveViews() {
        aboveViews.setFocusable(true);
        aboveViews.setFocusableInTouchMode(true);
        aboveViews.requestFocus();
    }

    @Override
    public void initView(View rootView) {
        aboveViews = rootView.findViewById(R.id.above_views);
        belowViews = rootView.findViewById(R.id.below_views);
        loadingView = rootView.findViewById(R.id.loading);
        scrollView = rootView.findViewById(R.id.scroll_view);
        squareView = rootView.findViewById(R.id.live_square);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // By the executor's default policy, shutdown cancels the remaining periodic checks but
        // does not interrupt a check that is already running.
        if (scheduler != null) scheduler.shutdown();
    }

    @Override
    public void onUnfolded() {
        super.onUnfolded();
        // Passes the fold state on to the square view after the base class has handled it.
        squareView.setFolded(false);
    }

    @Override
    public void onFolded() {
        super.onFolded();
        squareView.setFolded(true);
    }
}
