/*
 * Fetches the home image info with no parameters and reports it to a RequestCallback, running the
 * request on the io scheduler and delivering the result on the Android main thread.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.HomeImageBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetHomeImagePresent {
    public void getHomeImageUrl(final RequestCallback<HomeImageBean> homeImageBeanRequestCallback) {
        HttpService.getInstance().getHomeImageUrl().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(HomeImageBean imageBean) {
                        // A non-null bean goes to onSuccess; otherwise onFail receives a fixed
                        // request-failed message rather than an exception message.
                        if (imageBean != null) {
                            homeImageBeanRequestCallback.onSuccess(imageBean);
                        } else {
                            homeImageBeanRequestCallback.onFail("请求失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors pass only their message, which may be null.
                        homeImageBeanRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
