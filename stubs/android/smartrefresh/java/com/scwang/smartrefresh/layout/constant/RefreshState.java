// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout.constant;

/** States of a SmartRefreshLayout; None is idle. */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading, RefreshFinish
}
