/*
 * Requests a page of pushed articles on the io scheduler and delivers the reply on the Android
 * main thread through a RefreshLoadMoreCallback. The anonymous observer captures isRefresh and
 * callback, and the flag picks which pair of callback methods gets each outcome: onSuccess and
 * onFail for a refresh, loadMore and loadMoreFail for a later page. A reply whose list is null or
 * empty is reported as a failure with a fixed message, so the callback is never handed an empty
 * page as a success.
 */
package com.android.grrb.usercenter.present;

import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.MyCollectArticleBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Loads pushed articles and routes the result to the refresh or load-more side of the
 * callback, chosen by isRefresh.
 */
public class GetPushArticlesPresent {

    /**
     * rowNumber and pageSize are passed to the server as given; this method does no range check
     * and keeps no paging state between calls.
     */
    public void getPushArticles(int rowNumber, int pageSize, final boolean isRefresh, final RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        HttpService.getInstance().getPushArticles(rowNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MyCollectArticleBean bean) {
                        ArrayList<Article> list = bean.getList();
                        // Example: a load-more call whose reply has a list of size 0 goes to
                        // loadMoreFail with the fixed text, never to loadMore.
                        if (list != null && list.size() > 0) {
                            if (isRefresh) {
                                callback.onSuccess(bean);
                            } else {
                                callback.loadMore(bean);
                            }
                        } else {
                            if (isRefresh) {
                                callback.onFail("没有更多稿件了！！！");
                            } else {
                                callback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors follow the same isRefresh split and pass the
                        // throwable's message on unchanged.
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
