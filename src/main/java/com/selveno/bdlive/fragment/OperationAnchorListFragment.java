/*
 * Shows live messages in a vertical RecyclerView. Other threads call postMessage, postUpdate or
 * setTop, which hop to the main looper and change the adapter only if initData has already created
 * it. An added message pulls the list to the newest item only when the user was already at the
 * bottom, while setData replaces the whole list and always scrolls to the end. The link listener
 * can be given before or after initData.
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
import com.selveno.bdlive.adapter.HLiveHorizontaAnchorAdapter;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.bdlive.entity.MsgTop;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;

import java.util.List;

public class OperationAnchorListFragment extends BaseFragment {
    public RecyclerView anchorRecyclerView;
    public HLiveHorizontaAnchorAdapter anchorAdapter;

    public HLiveHorizontaAnchorAdapter.LinkClickListener anchorListener;

    public void postMessage(LiveMessage message) {
        // A new main-looper Handler is made per call, so this works from any thread and adds run
        // in post order.
        new Handler(Looper.getMainLooper()).post(() -> addMessageOnMain(message));
    }

    public void postUpdate(String messageId) {
        new Handler(Looper.getMainLooper()).post(() -> applyUpdateOnMain(messageId));
    }

    public final void addMessageOnMain(LiveMessage message) {
        // Messages that arrive before initData creates the adapter are discarded, not queued.
        if (anchorAdapter != null) {
            anchorAdapter.addMessage(message);
            scrollIfAtEnd();
        }
    }

    public final void applyUpdateOnMain(String messageId) {
        if (anchorAdapter != null) {
            anchorAdapter.removeMessage(messageId);
        }
    }

    public final void scrollToLatestOnMain() {
        anchorRecyclerView.scrollToPosition(anchorAdapter.getItemCount() - 1);
    }

    public final void scrollToLatest() {
        anchorRecyclerView.scrollToPosition(anchorAdapter.getItemCount() - 1);
    }

    public final void applyTopOnMain(MsgTop msg) {
        if (anchorAdapter != null) {
            anchorAdapter.setTop(msg);
        }
    }

    public void scrollIfAtEnd() {
        if (anchorRecyclerView != null) {
            // canScrollVertically(1) is false when no content remains below, so new messages are
            // followed only if the user was at the bottom; someone reading older messages stays in
            // place.
            boolean atEnd = !anchorRecyclerView.canScrollVertically(1);
            if (atEnd) {
                new Handler(Looper.getMainLooper()).post(this::scrollToLatestOnMain);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_operation_anchor_list;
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
        anchorRecyclerView.setLayoutManager(manager);

        anchorAdapter = new HLiveHorizontaAnchorAdapter(activity);
        // A listener given through setListener before this point is applied here; after it,
        // setListener applies it directly.
        if (anchorListener != null) {
            anchorAdapter.setListener(anchorListener);
        }
        anchorRecyclerView.setAdapter(anchorAdapter);
        anchorRecyclerView.addItemDecoration(
            new SpaceItemDecoration(getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6),0));
    }

    @Override
    public void initView(View root) {
        anchorRecyclerView = root.findViewById(R.id.anchor_list);
    }

    public void setData(List<LiveMessage> data) {
        if (anchorAdapter != null) {
            anchorAdapter.setData(data);
            // The scroll is posted, so it runs on a later main-thread turn than the data change.
            new Handler(Looper.getMainLooper()).post(this::scrollToLatest);
        }
    }

    public void setListener(HLiveHorizontaAnchorAdapter.LinkClickListener listener) {
        this.anchorListener = listener;
        if (anchorAdapter != null) {
            anchorAdapter.setListener(listener);
        }
    }

    /**
     * If the adapter does not exist by the time the posted task runs, the top message is dropped,
     * as on the add and update paths.
     */
    public void setTop(MsgTop msg) {
        new Handler(Looper.getMainLooper()).post(() -> applyTopOnMain(msg));
    }
}
