/*
 * Result callback that echoes back the list position a request was made for.
 */
package com.android.grrb.wemedia.listener;

public interface RequestCallBackWithTag <T>{

    void onSuccess(T data, int position);

    void onFail(String msg, int position);
}
