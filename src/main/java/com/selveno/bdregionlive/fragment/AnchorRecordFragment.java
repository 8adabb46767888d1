/*
 * Shows one anchor's pre-live records in a vertical list with pull-to-refresh and load-more
 * paging. initData reads the anchor id from the arguments and takes the stored anchor's id as the
 * user id. It then wires a page loader whose results fill the adapter and report a total count. It
 * also wires a deleter that replaces the rows with the list it returns, and an adapter whose
 * delete and tap actions go to that deleter and to pre-live play. The page field is shared by the
 * loader callback and both gesture handlers. It advances only after a non-empty page and is reset
 * to 1 on refresh.
 */
package com.selveno.bdregionlive.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdregion.entity.PreLiveItem;
import com.selveno.bdregionlive.R;
import com.selveno.bdregionlive.activity.LivePlayActivity;
import com.selveno.bdregionlive.adapter.AnchorRecordAdapter;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import count.CountListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import loader.AnchorRecordDeleter;
import loader.PageLoader;
import app.region.AnchorStore;
import app.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecordFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    public CustomSmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public AnchorRecordAdapter adapter;
    public PageLoader pageLoader;
    public AnchorRecordDeleter recordDeleter;

    public String anchorId;
    public String userId;
    /**
     * One-based number of the page to request next. It is 1 before any data arrives.
     */
    public int page = 1;
    public int pageSize = 10;

    /**
     * This may be null, and every use checks it first.
     */
    public CountListener countListener;

    public void setCountListener(CountListener listener) {
        countListener = listener;
    }

    /**
     * Only the id goes into the arguments. The count listener is kept as a plain field.
     */
    public static AnchorRecordFragment newInstance(String id, CountListener listener) {
        Bundle args = new Bundle();
        args.putString("id", id);
        AnchorRecordFragment fragment = new AnchorRecordFragment();
        fragment.setArguments(args);
        fragment.setCountListener(listener);

        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_anchor_record;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("id");
        }

        // This id is handed to the adapter along with the action listener.
        userId = AnchorStore.loadAnchor(getActivity()).getId();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // A successful delete replaces all rows with the list the deleter returns. Page and count
        // are not touched here.
        recordDeleter = new AnchorRecordDeleter(getActivity(), this, new AnchorRecordDeleter.ListCallback() {
            @Override
            public void onSuccess(List items) {
                adapter.setItems(items);
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }


        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AnchorRecordAdapter(getActivity(), new AnchorRecordAdapter.PreLiveActionListener() {
            @Override
            public void onDelete(String id) {
                recordDeleter.delete(id);
            }

            @Override
            public void onItemClick(PreLiveItem item) {
                LivePlayActivity.startPreLive(getActivity(), item.getId());
            }
        }, userId);

        recyclerView.setAdapter(adapter);

        pageLoader = new PageLoader(getActivity(), this, new PageLoader.PageCallback() {
            @Override
            public void onSuccess(List items, int total) {
                // A null or empty first page clears the rows and reports zero; a later empty page
                // changes nothing. In both cases page does not advance.
                if (items == null || items.size() == 0) {
                    if (page == 1) {
                        adapter.replaceItems(new ArrayList());
                        if (countListener != null) {
                            countListener.onCountChanged(0);
                        }
                    }
                    return;
                }
                // Any playing id in the adapter is cleared before rows are replaced or appended.
                adapter.setPlayingId(null);
                if (page == 1) {
                    adapter.replaceItems(items);
                } else {
                    adapter.appendItems(items);
                }
                if (countListener != null) {
                    countListener.onCountChanged(total);
                }
                // Example: the first load fills page 1 and leaves page at 2, so the next load-more
                // asks for page 2.
                page++;
            }

            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void finish() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        // The first page is requested as soon as the refresh layout, deleter, adapter and loader
        // are wired.
        pageLoader.load(anchorId, page, pageSize);
    }

    /**
     * initData uses the two views found here, so this must have run before it.
     */
    @Override
    public void initView(View contentView) {
        refreshLayout = (CustomSmartRefreshLayout) contentView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
    }

    @Override
    public void onClick(View v) {

    }


    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the callback replace rows instead of appending them, and clear them
        // when the result is empty.
        page = 1;
        pageLoader.load(anchorId, page, pageSize);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page value, which already points past the last page that returned
        // rows. After an empty page, the same page number is requested again.
        pageLoader.load(anchorId, page, pageSize);
    }
}
