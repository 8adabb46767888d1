/*
 * Shows the exchange wallet record screen in its empty state: the no-data view is visible, the
 * list is hidden, and no data source feeds it.
 */
package com.selveno.bdintegral.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdbase.fragment.BaseFragment;
import com.selveno.bdintegral.R;
import com.selveno.bdviews.list.LoadingRecyclerView;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 兑换钱包
 */
public class ExchangeMoneyRecordFragment extends BaseFragment implements OnRefreshListener, LoadingRecyclerView.LoadListener {

    private LoadingRecyclerView recordList;
    private CustomSmartRefreshLayout refreshLayout;
    private TextView emptyView;

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_exchange_money_record;
    }

    @Override
    public void initView(View parent) {

        recordList = parent.findViewById(R.id.change_money_list);
        refreshLayout = parent.findViewById(R.id.refresh);
        emptyView = parent.findViewById(R.id.no_data);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

        //订阅刷新回调
        refreshLayout.setOnRefreshListener(this);
        // The empty view is shown unconditionally here, and no later step switches the list back
        // to visible.
        emptyView.setVisibility(View.VISIBLE);
        recordList.setVisibility(View.GONE);


    }


    @Override
    public void onRefresh(RefreshLayout refresh) {

        // Refresh ends straight away through refreshLayout.finishRefresh(), with no request behind it.
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }

    /**
     * clear has no body; calling it changes nothing.
     */
    public void clear() {

    }

}
