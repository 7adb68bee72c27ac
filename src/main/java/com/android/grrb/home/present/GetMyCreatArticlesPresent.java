/*
 * Fetches one page of articles the user created and sends the outcome to one of four
 * RefreshLoadMoreCallback methods. The refresh flag picks the pair: true means a first-page load,
 * reported through onSuccess or onFail, and false means a follow-on page, reported through
 * loadMore or loadMoreFail. The request runs on the io scheduler, and results arrive on the main
 * thread.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.MyCollectArticleBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one page of the user's created articles, selected by userId, rowNumber and pageSize.
 */
public class GetMyCreatArticlesPresent {
    /**
     * userId, rowNumber and pageSize go to HttpService unchanged; this method does no paging
     * arithmetic and keeps no state, so the caller tracks which page to ask for next.
     */
    public void getMyCreatArticles(int userId, int rowNumber, int pageSize, final boolean refresh, final RefreshLoadMoreCallback<MyCollectArticleBean> myCollectArticleBeanRequestCallback) {
        HttpService.getInstance().getMyCreatArticles(userId, rowNumber, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectArticleBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MyCollectArticleBean myCollectArticleBean) {
                        // Success is decided by the bean's own isSuccess flag, not by the list
                        // size. For example, refresh false with isSuccess false calls loadMoreFail
                        // with the bean's getMsg text.
                        if (myCollectArticleBean.isSuccess()) {
                            if (refresh) {
                                myCollectArticleBeanRequestCallback.onSuccess(myCollectArticleBean);
                            } else {
                                myCollectArticleBeanRequestCallback.loadMore(myCollectArticleBean);
                            }
                        } else {
                            if (refresh) {
                                myCollectArticleBeanRequestCallback.onFail(myCollectArticleBean.getMsg());
                            } else {
                                myCollectArticleBeanRequestCallback.loadMoreFail(myCollectArticleBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors follow the same refresh split and pass the exception
                        // message, which may be null.
                        if (refresh) {
                            myCollectArticleBeanRequestCallback.onFail(e.getMessage());
                        } else {
                            myCollectArticleBeanRequestCallback.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
