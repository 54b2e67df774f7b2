// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** The refresh layout as its listeners and headers see it. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a refresh: the header shows its result for the delay its onFinish returns, then slides away. */
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Opens the header and calls the refresh listener at once; false when the layout is not idle. */
    boolean autoRefresh();

    boolean isRefreshing();

    RefreshState getState();
}
