/*
 * Fetches a catalog's recommended we-media list on the IO scheduler and reports the result to a
 * RequestCallback on the Android main thread.
 */
package com.android.grrb.wemedia.present;

import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.workenum.bean.MediaListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RecommendWeMediaPresent {

    /**
     * Loads the recommended media of a catalog for the user. A null or empty list is reported
     * through onFail, so onSuccess always receives at least one entry.
     */
    public static void getRecommendWeMedia(int catalogId, int userId, String token, RequestCallback<MediaListBean> callback) {
        // Only the service call differs from the catalog-media request; the list check and error
        // handling follow the same steps.
        HttpService.getInstance().getRecommendWeMedia(catalogId, userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The Disposable is only queried, not stored, so the request cannot be
                        // cancelled from this method.
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull MediaListBean bean) {
                        List<MediaListBean.ListBean> list = bean.getList();
                        if (list != null && list.size() > 0) {
                            callback.onSuccess(bean);
                        } else {
                            // The fixed message here is the same text the catalog-media and
                            // subscribed-media requests use for an empty list.
                            callback.onFail("没有更多稿件！！");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any upstream error reaches onFail with its message, which may be null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
