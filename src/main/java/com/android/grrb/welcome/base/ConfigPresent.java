/*
 * Declares the presenter contract for fetching the app config by sid and screen size, with the
 * result reported through a callback.
 */
package com.android.grrb.welcome.base;

import com.android.grrb.base.IPresent;
import com.android.grrb.welcome.callback.RequestCallback;

import vellavio.android.com.depends.bean.AppConfig;

public interface ConfigPresent extends IPresent {
    void getConfig(String sid, int width, int height, RequestCallback<AppConfig> requestCallback);
}
