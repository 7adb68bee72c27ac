package com.android.grrb.home.present;

import com.android.grrb.base.BaseBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports that the signed-in user read an article (read statistics and reading history).
 */
public class ReadArticlePresent {

    /**
     * @param articleId  the article read
     * @param uid        the user's id
     * @param userIdSign the signature of the user's id
     * @param type       the article kind, passed through as the request's type
     */
    public void readArticle(int articleId, int uid, String userIdSign, int type, final RequestCallback<BaseBean> callback) {
        HttpService.getInstance().readArticle(articleId, uid, userIdSign, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A reply whose success flag is false is reported as a failure.
                        if (baseBean != null && baseBean.isSuccess()) {
                            callback.onSuccess(baseBean);
                        } else {
                            callback.onFail(baseBean == null || baseBean.getMsg() == null ? "稿件阅读统计失败！！" : baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
