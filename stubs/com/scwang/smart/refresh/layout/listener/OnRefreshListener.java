// Stand-in for SmartRefreshLayout's OnRefreshListener: told when the layout is pulled down (or
// auto-refreshed) to refresh.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
