/*
 * Shows chat messages in a RecyclerView that stacks from the bottom. Adds and removals posted from
 * any thread are applied on the main looper, and only once initData has built the adapter. New
 * lines are followed only when the list is already at its end, while setData always scrolls to the
 * last item. Adapter name and image clicks are forwarded to itemClickListener.
 */
package com.selveno.bdlive.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdlive.R;
import com.selveno.bdlive.adapter.HLiveHorizontalChatAdapter;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;

import java.util.List;

public class OperationChartListFragment extends BaseFragment {
    public RecyclerView chartRecyclerView;
    public HLiveHorizontalChatAdapter chartAdapter;

    public interface ChartItemListener {
        void onItemSelected(String name);

        void onItemLongPressed(String name);
    }

    public ChartItemListener itemClickListener;

    public void postMessage(LiveMessage message) {
        // Hops to the main looper so callers on any thread can post; work runs in post order.
        new Handler(Looper.getMainLooper()).post(() -> addMessageOnMain(message));
    }

    public void postUpdate(String messageId) {
        new Handler(Looper.getMainLooper()).post(() -> applyUpdateOnMain(messageId));
    }

    private void addMessageOnMain(LiveMessage message) {
        // Anything posted before initData builds the adapter is dropped.
        if (chartAdapter != null) {
            chartAdapter.addMessage(message);
            scrollIfAtEnd();
        }
    }

    private void applyUpdateOnMain(String messageId) {
        if (chartAdapter != null) {
            chartAdapter.removeMessage(messageId);
        }
    }

    private void scrollToLatestOnMain() {
        chartRecyclerView.scrollToPosition(chartAdapter.getItemCount() - 1);
    }

    private void scrollToLatest() {
        chartRecyclerView.scrollToPosition(chartAdapter.getItemCount() - 1);
    }

    public void scrollIfAtEnd() {
        if (chartRecyclerView != null) {
            // No further content below means the user is at the bottom; only then is the scroll to
            // the newest line posted.
            boolean atEnd = !chartRecyclerView.canScrollVertically(1);
            if (atEnd) {
                new Handler(Looper.getMainLooper()).post(this::scrollToLatestOnMain);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_operation_chart_list;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Stacking from the end keeps a short list pinned to the bottom, where new chat lines
        // appear.
        manager.setStackFromEnd(true);
        chartRecyclerView.setLayoutManager(manager);

        chartAdapter = new HLiveHorizontalChatAdapter(activity);
        chartAdapter.setListener(new HLiveHorizontalChatAdapter.UserClickListener() {
            @Override
            public void onNameClicked(String userId) {
                // Name clicks pass the user id to onItemSelected and image clicks pass the image
                // URL to onItemLongPressed; itemClickListener is read at click time, so it may be
                // set after initData.
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(userId);
                }
            }

            @Override
            public void onImageClicked(String url) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongPressed(url);
                }
            }
        });
        chartRecyclerView.setAdapter(chartAdapter);
        chartRecyclerView.addItemDecoration(
                new SpaceItemDecoration(getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp4), 0));
    }

    @Override
    public void initView(View root) {
        chartRecyclerView = root.findViewById(R.id.chart_list);
    }

    public void setData(List<LiveMessage> data) {
        if (chartAdapter != null) {
            chartAdapter.setData(data);
            // Unlike single adds, a full replace scrolls to the last item no matter where the user
            // was.
            new Handler(Looper.getMainLooper()).post(this::scrollToLatest);
        }
    }

    public void setItemClickListener(ChartItemListener listener) {
        this.itemClickListener = listener;
    }
}
