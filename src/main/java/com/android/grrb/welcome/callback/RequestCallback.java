/*
 * Generic result callback that reports one success value or an error message.
 */
package com.android.grrb.welcome.callback;

public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFail(String error);
}
