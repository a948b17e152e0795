package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by any registry here): the members
 * this app calls on its refresh layouts.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    void setDisableContentWhenRefresh(boolean disable);

    void setNoMoreData(boolean noMoreData);

    void resetNoMoreData();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
