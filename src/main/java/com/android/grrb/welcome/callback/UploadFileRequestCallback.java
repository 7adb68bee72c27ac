/*
 * Upload callback that reports success or failure for each file index.
 */
package com.android.grrb.welcome.callback;

public interface UploadFileRequestCallback<T> {
    void onSuccess(int index, T result);

    void onFail(int index, String error);
}
