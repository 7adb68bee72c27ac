// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.constant;

/**
 * Where a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} stands: at rest, being
 * pulled, or refreshing/loading until the owner calls finishRefresh/finishLoadMore.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
