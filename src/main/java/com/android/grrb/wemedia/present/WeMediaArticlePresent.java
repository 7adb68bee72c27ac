/*
 * Loads one page of a media item's articles, filtered by catalog and sub-catalog, and routes the
 * result by the refresh flag. First-page results go to onSuccess or onFail and later pages to
 * loadMore or loadMoreFail, all on the Android main thread.
 */
package com.android.grrb.wemedia.present;

import com.android.grrb.helper.CallBackMsgHelper;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WeMediaArticlePresent {

    /**
     * The paging values (lastArticleId, rowNumber) are passed to the request unchanged.
     */
    public static void getWeMediaNewArticles(int mediaId, int catalogId, int userId, String token, int subCatalogId, int lastArticleId, int rowNumber, boolean refresh
            , RefreshLoadMoreCallback<MediaNewsListBean> callback) {
        HttpService.getInstance().getWeMediaArticleList(mediaId, catalogId, userId, token, subCatalogId, lastArticleId, rowNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaNewsListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The Disposable is read but not kept, so this method offers no way to
                        // cancel a page request.
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull MediaNewsListBean bean) {
                        List<ArticlesBean> list = bean.getList();
                        // Unlike the subscribed-articles request, only a non-empty list counts;
                        // the server success flag is not checked.
                        if (list != null && list.size() > 0) {
                            if (refresh) {
                                callback.onSuccess(bean);
                            } else {
                                callback.loadMore(bean);
                            }
                        } else {
                            if (refresh) {
                                // A failed refresh shows the server's own message, while an empty
                                // later page reports a fixed list-empty constant.
                                callback.onFail(bean.getMsg());
                            } else {
                                callback.loadMoreFail(CallBackMsgHelper.WEMEDIAARTICLE_LIST_SUCCESS_LIST_NULL);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error, a refresh passes the exception message, but a load-more
                        // failure reports a fixed list-empty constant instead, so the load-more
                        // caller never sees the exception text.
                        if (refresh) {
                            callback.onFail(e.getMessage());
                        } else {
                            callback.loadMoreFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
