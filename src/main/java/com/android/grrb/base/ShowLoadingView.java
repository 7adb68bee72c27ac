/*
 * View contract for showing a loading indicator with text and then hiding it.
 */
package com.android.grrb.base;

/**
 * 展示加载框的接口
 */

public interface ShowLoadingView extends IView {
    void showLoading(String loadingText);

    void hideLoading();
}
