/*
 * Request callback that can also show and dismiss a progress dialog.
 */
package com.android.grrb.welcome.callback;

public interface ShowStatusCallBack<T> extends RequestCallback<T> {
    void showDialog(String msg);

    void disMissDialog();
}
