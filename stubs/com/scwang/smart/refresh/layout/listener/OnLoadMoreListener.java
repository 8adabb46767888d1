// Stand-in for SmartRefreshLayout's OnLoadMoreListener: told when the layout is pulled up past the
// end of its content to load more.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
