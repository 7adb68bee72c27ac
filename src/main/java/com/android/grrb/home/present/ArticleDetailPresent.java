/*
 * Runs the article request on the io scheduler, switches to the main thread, and turns each result
 * or error into a RequestCallback call: onSuccess for a non-null detail, onFail otherwise.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches one article's detail by its id. The result is delivered on the main thread.
 */
public class ArticleDetailPresent {

    public void getArticleDetail(int articleId, final RequestCallback<ArticleDetail> callback) {
        HttpService.getInstance().getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(ArticleDetail articleDetail) {
                        // A null detail is reported as a failure with a fixed message instead of
                        // reaching onSuccess.
                        if (articleDetail != null) {
                            callback.onSuccess(articleDetail);
                        } else {
                            callback.onFail("获取稿件详情失败！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can be null, so onFail may receive null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
