/*
 * Fetches the sub-column list for a column id and passes the bean to a RequestCallback, running
 * the request on the io scheduler and the callback on the Android main thread.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.SunColumnBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SunColumnListPresent {
    public void getSunColumnList(int columsId, final RequestCallback<SunColumnBean> sunColumnBeanRequestCallback) {
        HttpService.getInstance().getSunColumnList(columsId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SunColumnBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(SunColumnBean sunColumnBean) {
                        sunColumnBean.getColumn();
                        sunColumnBean.getColumns();
                        // The bean is forwarded without checking its column or column list, so a
                        // result lacking either still counts as success.
                        sunColumnBeanRequestCallback.onSuccess(sunColumnBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the error's message reaches the callback, and it may be null.
                        sunColumnBeanRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
