/*
 * Static helpers that fetch we-media details, catalog media, a catalog's top articles and the full
 * catalog list through the shared HttpService. Each request runs on the RxJava IO scheduler,
 * delivers on the Android main thread and reports through a RequestCallback. onSuccess fires only
 * when the reply has the expected content. A null or empty payload goes to onFail with a fixed
 * message, and an error goes to onFail with the exception message. No state is shared between
 * calls and the subscriptions are not stored, so each call stands alone.
 */
package com.android.grrb.wemedia.present;

import com.android.grrb.helper.CallBackMsgHelper;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.bean.MediaListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CatalogMediaPresent {

    /**
     * Loads one media item's details for the user; a reply whose getMedia() is null is reported as
     * a failure rather than passed on.
     */
    public static void getWeMediaDetailsByID(int mediaId, int userId, String token, RequestCallback<MediaDetailBean> callback) {
        // subscribeOn moves the network call to the IO pool and observeOn moves every callback to
        // the main thread, so callers can update views directly.
        HttpService.getInstance().getWeMediaDetails(mediaId, userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaDetailBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Only reads the disposed flag; the Disposable is not kept, so nothing
                        // here cancels the request once it starts.
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull MediaDetailBean bean) {
                        // The reply itself arrives, but the media payload may be absent; that case
                        // goes to onFail with a constant message.
                        if (bean.getMedia() != null) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(CallBackMsgHelper.WEMEDIALIST_SUCCESS_MESSAGE_NULL);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any upstream error passes its message through; getMessage() can return
                        // null.
                        callback.onFail(e.getMessage());
                    }

                    // Nothing to do on completion: every outcome was already reported from onNext
                    // or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the media in a catalog. An empty list counts as a failure.
     */
    public static void getCatalogMediaByID(int catalogId, int userId, String token, RequestCallback<MediaListBean> callback) {
        HttpService.getInstance().getCatalogMedia(catalogId, userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull MediaListBean bean) {
                        List<MediaListBean.ListBean> list = bean.getList();
                        // Example: a reply with an empty list, or with no list at all, goes to
                        // onFail, so onSuccess always sees at least one entry.
                        if (list != null && list.size() > 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail("没有更多稿件！！");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads a catalog's top articles; top is how many. A null or empty list is reported as a
     * failure.
     */
    public static void getCatalogTopArticleByID(int catalogId, int top, int userId, String token, RequestCallback<CatalogMediaTopBean> callback) {
        HttpService.getInstance().getCatalogMediaTopArticle(catalogId, top, userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CatalogMediaTopBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull CatalogMediaTopBean bean) {
                        // The check reads the bean's top-level list; entries inside each item are
                        // not inspected.
                        List<CatalogMediaTopBean.ListBean> list = bean.getList();
                        if (list != null && list.size() > 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads every we-media catalog; takes no user or token, so the same request serves any caller.
     */
    public static void getAllWeMediaCatalog(RequestCallback<AllWeMediaCatalogBean> callback) {
        HttpService.getInstance().getAllWeMediaCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllWeMediaCatalogBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull AllWeMediaCatalogBean bean) {
                        List<AllWeMediaCatalogBean.ListBean> list = bean.getList();
                        // An empty catalog list is treated like a failed load and reported with
                        // its own constant.
                        if (list != null && list.size() > 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(CallBackMsgHelper.WEMEDIALIST_SUCCESS_LIST_NULL);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
