package com.android.grrb;

import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

/**
 * Records what a presenter hands its callback: the bean, or the message of a failure.
 */
public class Answer<T> implements ShowStatusCallBack<T>, RefreshLoadMoreCallback<T> {

    public T value;
    public String error;

    @Override
    public void onSuccess(T t) {
        value = t;
    }

    @Override
    public void loadMore(T t) {
        value = t;
    }

    @Override
    public void onFail(String msg) {
        error = msg == null ? "" : msg;
    }

    @Override
    public void loadMoreFail(String msg) {
        onFail(msg);
    }

    @Override
    public void showDialog(String msg) {
    }

    @Override
    public void disMissDialog() {
    }

    /**
     * Runs the app's main looper until the presenter has answered.
     */
    public Answer<T> await() {
        NewsServerRule.idleUntil(() -> value != null || error != null);
        return this;
    }
}
