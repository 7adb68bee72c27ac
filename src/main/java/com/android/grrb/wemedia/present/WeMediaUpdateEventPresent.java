/*
 * Requests that report reader and app activity: a we-media article event, an article's current
 * state, a posted comment, and app start and stop records. Each runs on the IO scheduler and
 * delivers on the Android main thread. Unlike the list requests, onNext passes every reply to
 * onSuccess without inspecting it, so callers must check the bean themselves. Several replies and
 * errors are also written to the log, with replies serialized to JSON by Gson.
 */
package com.android.grrb.wemedia.present;

import com.android.grrb.home.bean.EventBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.workenum.bean.AppsBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeMediaUpdateEventPresent {

    /**
     * Sends articleId and eventType. The reply goes to onSuccess whatever it contains.
     */
    public static void updateWeMeidaEvent(int sid, int articleId, int type, int eventType, RequestCallback<EventBean> callback) {
        HttpService.getInstance().updateWeMediaEvent(articleId, eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The Disposable is only queried and then dropped; nothing here can cancel
                        // the call.
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull EventBean bean) {
                        Loger.e("123", "-----------onNext");
                        // No content check: an EventBean that reports a server-side failure still
                        // lands in onSuccess.
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The callback is told first and the log written after; an exception
                        // thrown by the callback would skip the log line.
                        callback.onFail(e.getMessage());
                        Loger.e("123", "-----------onError--" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete only logs; success was already reported from onNext.
                        Loger.e("123", "-----------onComplete");
                    }
                });
    }

    /**
     * Reads the stored state of one article; any reply goes to onSuccess, and only upstream errors
     * reach onFail.
     */
    public static void getWeMediaArticleState(int articleId, RequestCallback<EventBean> callback) {
        HttpService.getInstance().getWeMediaArticleState(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull EventBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                        Loger.e("123", "-----------onError--" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts a comment; parentId is forwarded as given alongside the site, article and user fields.
     */
    public static void postWeMediaComment(int siteId, int parentId, int articleId, int userId
            , String userName, String content, RequestCallback<WeMediaBaseBean> callback) {
        HttpService.getInstance().postWeMediaComment(siteId, parentId, articleId, userId, userName, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeMediaBaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull WeMediaBaseBean bean) {
                        // A new Gson instance serializes the whole reply on every response, just
                        // for the log.
                        Loger.e("123", "-----------onNext--" + new Gson().toJson(bean));
                        // Even a reply whose success flag is false is passed to onSuccess.
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                        Loger.e("123", "-----------onError--" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends an app-start record; the sixteen strings go to postAppStart in exactly this order, so
     * adding or reordering one means changing both signatures together.
     */
    public static void postAppStart(String appid, String dev, String t, String uid,
                                  String type, String net, String pro, String v, String h
            , String w, String os, String osv, String devClass, String lon
            , String lat, String mainVersion, RequestCallback<AppsBean> callback) {
        HttpService.getInstance().postAppStart(appid, dev, t, uid, type, net, pro, v, h
                , w, os, osv, devClass, lon, lat, mainVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppsBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull AppsBean bean) {
                        Loger.e("123", "-----------onNext--" + new Gson().toJson(bean));
                        // No check on the returned AppsBean; any reply counts as a success for the
                        // caller.
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                        Loger.e("123", "-----------onError--" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends an app-stop record with the same first four values as postAppStart.
     */
    public static void postAppStop(String appid, String dev, String t, String uid, RequestCallback<AppsBean> callback) {
        HttpService.getInstance().postAppStop(appid, dev, t, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppsBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull AppsBean bean) {
                        Loger.e("123", "-----------onNext--" + new Gson().toJson(bean));
                        // As with the start record, the reply is logged as JSON and passed on
                        // unchecked.
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                        Loger.e("123", "-----------onError--" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
