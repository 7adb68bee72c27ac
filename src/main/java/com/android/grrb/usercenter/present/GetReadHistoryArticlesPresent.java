/*
 * Fetches one page of the signed-in user's read history for a user id and token, running the
 * request on the io scheduler and calling back on the Android main thread. The anonymous observer
 * captures isRefresh and callback: a non-empty list goes to onSuccess or loadMore, and an empty or
 * null list or a stream error goes to onFail or loadMoreFail. The routing matches the
 * pushed-articles loader; only the request and its userId and token arguments differ.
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

public class GetReadHistoryArticlesPresent {
    /**
     * rowNumber and pageSize go to the server unchanged. The request runs on io and the callbacks
     * run on the main thread.
     */
    public void getMyReadHistoryArticles(int userId, String token, int rowNumber, int pageSize, final boolean isRefresh, final RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        HttpService.getInstance().getMyReadArticlesList(userId, token, rowNumber, pageSize)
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
                        // An empty page counts as a failure. Example: with isRefresh true and a
                        // reply list of size 0, onFail gets the fixed text and onSuccess is not
                        // called.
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
                        // onError ends the stream, so for a given call exactly one of the success
                        // or failure methods on each side is reached.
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
