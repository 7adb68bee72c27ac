/*
 * Runs the two comment requests on an IO thread and delivers results on the main thread. The list
 * request turns each reply into exactly one of four callbacks, chosen by whether the call is a
 * refresh or a page load. The delete request reports either success or a failure message. The
 * presenter keeps no state between calls.
 */
package com.android.grrb.user.present;

import com.android.grrb.base.BaseBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.user.bean.MyCommentBean;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCommentPresent {
    /**
     * 获取我的评论
     *
     * @param userId
     * @param rowNumber
     * @param isReflush
     * @param callBack
     */
    public void getMyCommentList(int userId, int rowNumber, boolean isReflush, RefreshLoadMoreCallback<MyCommentBean> callBack) {
        // Only the flag passed in picks the callback pair: true goes to onSuccess/onFail, false
        // goes to loadMore/loadMoreFail.
        HttpService.getInstance()
                .getMyCommentList(userId, rowNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This only reads the flag. The Disposable is not stored, so nothing in
                        // this class cancels the request once it has started.
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MyCommentBean mHotArticleBean) {
                        // A reply marked not-found, a null list and an empty list all end in the
                        // same "no more comments" failure. For example, a page load (isReflush
                        // false) that returns 0 items calls loadMoreFail. Only a non-empty list
                        // reaches onSuccess or loadMore.
                        if (!mHotArticleBean.isNotFind()) {
                            List<MyCommentBean.ListBean> mData = mHotArticleBean.getList();
                            if (mData != null && mData.size() > 0) {
                                if (isReflush) {
                                    callBack.onSuccess(mHotArticleBean);
                                } else {
                                    callBack.loadMore(mHotArticleBean);
                                }
                            } else {
                                if (isReflush) {
                                    callBack.onFail("没有更多评论了!!");
                                } else {
                                    callBack.loadMoreFail("没有更多评论了!!");
                                }
                            }
                        } else {
                            if (isReflush) {
                                callBack.onFail("没有更多评论了!!");
                            } else {
                                callBack.loadMoreFail("没有更多评论了!!");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors use the same refresh/page split. The
                        // message comes from Throwable.getMessage and can be null.
                        if (isReflush) {
                            callBack.onFail(e.getMessage());
                        } else {
                            callBack.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 删除评论
     * @param commentId
     * @param userId
     * @param sign
     */
    public void delectMyComment(String commentId, int userId, String sign, int des, RequestCallback<BaseBean> callback){
        // All four arguments go to the service unchanged; sign and des are not checked or built
        // here.
        HttpService.getInstance()
                .deletMyComment(commentId, userId,sign,des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The reply's own success flag decides the outcome, and the server's
                        // message is passed on when it is false.
                        if(baseBean.isSuccess()){
                            callback.onSuccess(baseBean);
                        }else {
                            callback.onFail(baseBean.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                         // Network errors reach the same onFail as a rejection from the server, so
                         // a caller cannot tell them apart by which callback runs.
                         callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
