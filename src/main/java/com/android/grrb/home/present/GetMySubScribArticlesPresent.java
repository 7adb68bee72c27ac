/*
 * Fetches a page of subscribed articles and sends it to a RefreshLoadMoreCallback. The refresh
 * flag chooses between the first-page methods (onSuccess, onFail) and the paging methods
 * (loadMore, loadMoreFail). Unlike the created-articles loader, success is judged only by whether
 * the returned list has entries, not by a server flag.
 */
package com.android.grrb.home.present;

import android.util.Log;

import com.android.grrb.home.bean.MySubArticlesBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads subscribed articles one page at a time.
 */
public class GetMySubScribArticlesPresent {

    /**
     * userId, rowNumber, lastFileId and pageSize go to HttpService unchanged; nothing here
     * computes them, so the caller supplies the right values for each page.
     */
    public void getMySubScribArticles(int userId, int rowNumber, int lastFileId, int pageSize, final boolean refresh, final RefreshLoadMoreCallback<MySubArticlesBean> mySubArticlesBeanRefreshLoadMoreCallback) {

        HttpService.getInstance().getMySubScribArticles(userId, rowNumber, lastFileId, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubArticlesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MySubArticlesBean articlesBean) {
                        // The list is used raw and only its size is read; a null list and an empty
                        // list both count as no data.
                        List list = articlesBean.getList();
                        if ((list != null) && (list.size() > 0)) {
                            if (refresh) {
                                mySubArticlesBeanRefreshLoadMoreCallback.onSuccess(articlesBean);
                            } else {
                                Log.e("123", "----------1111111111111111111");
                                mySubArticlesBeanRefreshLoadMoreCallback.loadMore(articlesBean);
                            }
                        } else {
                            // An empty page is reported as a failure with a fixed no-more-articles
                            // message, so on the paging path loadMoreFail also marks the end of
                            // the data. For example, refresh false with a list of size 0 calls
                            // loadMoreFail.
                            if (refresh) {
                                mySubArticlesBeanRefreshLoadMoreCallback.onFail("没有更多稿件了！！！");
                            } else {
                                mySubArticlesBeanRefreshLoadMoreCallback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors use the same refresh split and pass the exception message.
                        if (refresh) {
                            mySubArticlesBeanRefreshLoadMoreCallback.onFail(e.getMessage());
                        } else {
                            mySubArticlesBeanRefreshLoadMoreCallback.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
