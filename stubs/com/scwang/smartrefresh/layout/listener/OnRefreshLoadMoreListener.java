package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry here): refresh, and load more when
 * the user pulls up at the end of the content.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
