/*
 * Requests media data for a city name from HttpService and reports it to a RequestCallback. The
 * request runs on the io scheduler and the callback runs on the Android main thread. A successful
 * response with a list is saved as Gson JSON in ACache before onSuccess. The cache key does not
 * include the city, so every city is stored under the same key.
 */
package com.android.grrb.home.present;

import com.android.grrb.ReadApplication;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.CityMedia;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EnvironInforByCityPresent {

    public void getEnvironInforByCity(String mCity, RequestCallback<CityMedia> callback) {

        HttpService.getInstance().getCityMedia(mCity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityMedia>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(CityMedia cityMedia) {
                        // Both isSuccess and a non-null list are required, so a successful
                        // response with a null list is reported as failure, while an empty list
                        // still counts as success.
                        if (cityMedia.isSuccess() && cityMedia.getList() != null) {
                            //cityMedia请求成功
                            ACache.get(ReadApplication.getInstance()).put("file_name_EnvironInfor_cache",
                                    new Gson().toJson(cityMedia));
                            callback.onSuccess(cityMedia);
                        } else {
                            callback.onFail("cityMedia请求失败!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass the throwable's message, which may be null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
