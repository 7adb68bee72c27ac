/*
 * Fetches one page of a column's articles from HttpService and reports it to a callback, splitting
 * results into refresh and load-more paths by the isRefresh flag. The request runs on the io
 * scheduler and every callback runs on the Android main thread. A non-empty refresh result is
 * serialized with Gson into ACache under a per-column key before onSuccess. getArticleList accepts
 * any RequestCallback and reports load-more outcomes only when it is a RefreshLoadMoreCallback.
 * getArticleListes requires that type and uses a different HttpService call.
 */
package com.android.grrb.home.present;

import com.android.grrb.ReadApplication;
import com.android.grrb.helper.CallBackMsgHelper;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.inter.AllColumnPresent;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AllColumnPresentImp implements AllColumnPresent {


    @Override
    public void getArticleList(int columnId, String orderBy, int rowNumber, int lastFileId, boolean isRefresh, RequestCallback<AllColumnMessage> callback) {

        // Argument order differs from this method's: columnId, rowNumber, lastFileId, then
        // orderBy. subscribeOn puts the request on an io thread and observeOn moves onNext and
        // onError to the main thread, so the callbacks may touch views.
        HttpService.getInstance().getArticles(columnId, rowNumber, lastFileId,orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllColumnMessage>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(AllColumnMessage allColumnMessage) {
                        // A null or empty list counts as no data, not success, so callers never
                        // receive an empty page through onSuccess or loadMore.
                        List list = allColumnMessage.getList();
                        if (list != null && list.size() > 0) {
                            // Only refreshes are cached: the whole response is stored as JSON
                            // under file_name_article_cache_ plus the column ID, so column 12 uses
                            // the key file_name_article_cache_12.
                            if (isRefresh) {
                                //刷新或是第一次请求
                                ACache.get(ReadApplication.getInstance()).put("file_name_article_cache_" + columnId,
                                        new Gson().toJson(allColumnMessage));
                                callback.onSuccess(allColumnMessage);
                            } else {
                                //加载更多
                                if (callback instanceof RefreshLoadMoreCallback) {
                                    ((RefreshLoadMoreCallback) callback).loadMore(allColumnMessage);
                                }
                            }
                        } else {
                            // For an empty result, a refresh reports onFail with
                            // ARTICLELIST_SUCCESS_LIST_NULL and a load-more reports loadMoreFail
                            // with the same code. The load-more report happens only when the
                            // callback is a RefreshLoadMoreCallback, and otherwise nothing is
                            // reported.
                            if (isRefresh) {
                                //刷新数据为空
                                callback.onFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                            } else {
                                //加载更多为空
                                if (callback instanceof RefreshLoadMoreCallback) {
                                    ((RefreshLoadMoreCallback) callback).loadMoreFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors follow the same refresh versus load-more split, passing
                        // e.getMessage(), which can be null for some throwables.
                        if (isRefresh) {
                            callback.onFail(e.getMessage());

                        } else {
                            if (callback instanceof RefreshLoadMoreCallback) {
                                ((RefreshLoadMoreCallback) callback).loadMoreFail(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as getArticleList but through HttpService.getArticleses, and taking a
     * RefreshLoadMoreCallback, so load-more results and failures always reach the caller without a
     * type check.
     */
    public void getArticleListes(int columnId, String orderBy, int rowNumber, int lastFileId, boolean isRefresh, RefreshLoadMoreCallback<AllColumnMessage> callback) {
        HttpService.getInstance().getArticleses(columnId, rowNumber, lastFileId,orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllColumnMessage>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(AllColumnMessage allColumnMessage) {
                        // Same emptiness rule as getArticleList: null or zero-size lists go to the
                        // failure paths.
                        List list = allColumnMessage.getList();
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                //刷新或是第一次请求
                                ACache.get(ReadApplication.getInstance()).put("file_name_article_cache_" + columnId,
                                        new Gson().toJson(allColumnMessage));
                                callback.onSuccess(allColumnMessage);
                            } else {
                                //加载更多
                                callback.loadMore(allColumnMessage);
                            }
                        } else {
                            if (isRefresh) {
                                //刷新数据为空
                                callback.onFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                            } else {
                                //加载更多为空
                                callback.loadMoreFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Refreshes report errors through onFail and later pages through
                        // loadMoreFail, both with the throwable's message.
                        if (isRefresh) {
                            callback.onFail(e.getMessage());

                        } else {
                            callback.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
