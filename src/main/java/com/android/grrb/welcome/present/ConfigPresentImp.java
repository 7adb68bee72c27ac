/*
 * Fetches the app config over HTTP on an IO thread and delivers the result on the Android main
 * thread. When isSuccess is true, the response is serialized to JSON with Gson and stored in
 * ACache and in the "cache_config" preferences. Its web URL then becomes the share base URL in
 * ReadApplication, and only after that is the config passed to onSuccess. A response flagged
 * unsuccessful reports its own message through onFail, and a transport error reports the exception
 * message.
 */
package com.android.grrb.welcome.present;

import com.android.grrb.ReadApplication;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.base.ConfigPresent;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class ConfigPresentImp implements ConfigPresent {

    @Override
    public void getConfig(String sid, int width, int height, final RequestCallback<AppConfig> callback) {
        // The subscribeOn and observeOn pair means callers receive onSuccess and onFail on the
        // main thread, so they may touch views directly.
        HttpService.getInstance().getServerConfiguration(sid, width, height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppConfig>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(AppConfig config) {
                        if (config.isSuccess()) {
                            /*缓存config*/
                            Gson gson = new Gson();
                            String json = gson.toJson(config);
                            // The same JSON string goes to both stores, so each holds the full
                            // config and not just the web URL.
                            ACache.get(ReadApplication.getInstance()).put("cache_config", json);
                            /*缓存config的webURL,给分享使用*/
                            SharedPreferencesUtil.newInstance(ReadApplication.getInstance(), "cache_config");
                            SharedPreferencesUtil.saveString("cache_config", json);
                            // The share base URL is refreshed only on success; a failed or
                            // unsuccessful response leaves the previous value in place.
                            ReadApplication.getInstance().setShareBaseUrl(config.getWebUrl());
                            // Notified once the config is cached: BaseActivity.checkVersion, which
                            // ReadApplication calls from here, reads the cached one.
                            callback.onSuccess(config);

                        } else {
                            // An unsuccessful response is not cached, so any previously stored
                            // config stays as it was.
                            callback.onFail(config.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage can return null, and in that case onFail receives
                        // null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
