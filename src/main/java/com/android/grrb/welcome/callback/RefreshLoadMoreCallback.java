/*
 * Adds load-more success and failure deliveries to the request callback.
 */
package com.android.grrb.welcome.callback;

public interface RefreshLoadMoreCallback<T> extends RequestCallback<T> {
    void loadMore(T t);

    void loadMoreFail(String msg);
}
