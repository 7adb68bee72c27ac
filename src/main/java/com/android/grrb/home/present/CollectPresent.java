/*
 * Wraps requests to HttpService about article collection and article statistics, each turning one
 * server response into RequestCallback or RefreshLoadMoreCallback calls. Every request subscribes
 * on the io scheduler and delivers onNext and onError on the Android main thread. The class has no
 * fields, so calls are independent, may overlap, and nothing orders them. Failures carry either a
 * fixed Chinese message or the throwable's message.
 */
package com.android.grrb.home.present;

import android.util.Log;

import com.android.grrb.base.BaseBean;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.bean.IsCollectBean;
import com.android.grrb.home.bean.MyCollectArticleBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CollectPresent {

    /**
     * Asks whether a user has collected an article. articleId, userId and type pass unchanged to
     * HttpService.getIsCollection, and the answer arrives as an IsCollectBean in onSuccess.
     */
    public void getIsCollection(int articleId, int userId, int type, RequestCallback<IsCollectBean> callback) {
        HttpService.getInstance().getIsCollection(articleId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsCollectBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(IsCollectBean isCollectBean) {
                        // A response whose isSuccess is false is reported as a failure with a
                        // fixed message, so onSuccess only ever receives successful beans.
                        if (isCollectBean.isSuccess()) {
                            callback.onSuccess(isCollectBean);
                        } else {
                            callback.onFail("获取是否收藏状态失败！！！");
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

    /**
     * 收藏文章
     *
     * @param articleId
     * @param userId
     * @param operate
     * @param type
     * @param callback
     */
    public void collectArticle(int articleId, int userId, int operate, int type, RequestCallback<BaseBean> callback) {
        // operate is sent to the server and also chooses the failure text below, and this method
        // does not check its range.
        HttpService.getInstance().collectArticle(articleId, userId, operate, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.isSuccess()) {
                            callback.onSuccess(baseBean);
                        } else {
                            // operate 0 selects the cancel-collect message, and any other value
                            // selects the collect message.
                            callback.onFail(operate == 0 ? "取消收藏失败！！" : "收藏失败!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors append the throwable's message to the same prefix. For
                        // operate 1 and a message of timeout, the caller gets 收藏失败!!timeout, and a
                        // null message yields 收藏失败!!null.
                        callback.onFail((operate == 0 ? "取消收藏失败！！" : "收藏失败!!") + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取收藏的稿件
     *
     * @param userId
     * @param rowNumber
     * @param isRefresh
     * @param callback
     */
    public void getMyCollect(int userId, int rowNumber, boolean isRefresh, RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        // The page size is always 20; rowNumber is passed through unchanged.
        HttpService.getInstance().getMyCollect(userId, rowNumber, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MyCollectArticleBean myCollectArticleBean) {
                        // A null or empty list here is treated as having no more articles.
                        ArrayList<Article> list = myCollectArticleBean.getList();
                        if (list != null && list.size() > 0) {
                            // isRefresh picks the channel, onSuccess for a first page and loadMore
                            // for a following one, so one callback can tell them apart.
                            if (isRefresh) {
                                callback.onSuccess(myCollectArticleBean);
                            } else {
                                callback.loadMore(myCollectArticleBean);
                            }
                        } else {
                            // Empty results use the same message on both paths: onFail for a
                            // refresh and loadMoreFail for a later page.
                            if (isRefresh) {
                                callback.onFail("没有更多稿件了！！！");
                            } else {
                                callback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors follow the same refresh versus load-more split as the data paths,
                        // carrying only the throwable's message.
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

    /**
     * 点赞，浏览等事件提交
     *
     * @param sid
     * @param articleId
     * @param type
     * @param eventType
     * @param callback
     */
    public void updateEvent(int sid, int articleId, int type, int eventType, RequestCallback<EventBean> callback) {
        // sid, articleId, type and eventType pass straight to HttpService.updateEvent, and the
        // response is handed on without checking any success flag.
        HttpService.getInstance().updateEvent(sid, articleId, type, eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(EventBean eventBean) {
                        Log.e("123", "onNext---走了");
                        // Any non-null EventBean counts as success, whatever its contents.
                        if (eventBean != null) {
                            callback.onSuccess(eventBean);
                        } else {
                            callback.onFail("事件提交失败!!");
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

    /**
     * 获取点赞数量
     *
     * @param articleId
     * @param callback
     */
    public void getArticleStat(int articleId, RequestCallback<EventBean> callback) {
        // Requests an article's statistics by ID alone, and the EventBean result is passed through
        // as in updateEvent.
        HttpService.getInstance().getArticleStatus(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();

                    }

                    @Override
                    public void onNext(EventBean eventBean) {
                        // As in updateEvent, a received bean goes to onSuccess without inspecting
                        // its fields.
                        if (eventBean != null) {
                            callback.onSuccess(eventBean);
                        } else {
                            callback.onFail("获取点赞数量失败!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass only the throwable's message, with no fixed prefix.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
