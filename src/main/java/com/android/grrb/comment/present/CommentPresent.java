/*
 * Sends comment requests through the HttpService singleton and turns each reply into calls on the
 * caller's callback. Every request runs on the io scheduler and is observed on the Android main
 * thread, so callbacks can touch views directly. The class keeps no state between calls, and each
 * observer applies its own rule for what counts as a failed reply.
 */
package com.android.grrb.comment.present;

import android.text.TextUtils;

import com.android.grrb.comment.bean.CommentListBean;
import com.android.grrb.comment.bean.SubmitCommentBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentPresent {



    /**
     * 提交评论
     * @param sid       站点ID
     * @param fileId    直播或文章的ID
     * @param type  文章的类型
     * @param parentId  被回复评论ID
     * @param userID    用户ID
     * @param userName  登录用户昵称
     * @param content   评论内容
     * @param callBack  请求的回调
     */
    public void postComment(int sid, int fileId, int type, int parentId, int userID, String userName, String content, final ShowStatusCallBack<SubmitCommentBean> callBack) {
        // Event order: showDialog on subscribe, then onSuccess or onFail from onNext, then
        // disMissDialog from onComplete; on a transport error, onFail followed by disMissDialog.
        HttpService.getInstance()
                .submitComment(sid,fileId,type,parentId,userID,userName,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is shown only if the subscription has not already been
                        // disposed.
                        if (!d.isDisposed()){
                            callBack.showDialog("正在提交,请稍等!!");

                        }
                    }

                    @Override
                    public void onNext(SubmitCommentBean bean) {

                        if (bean.isSuccess()){
                            callBack.onSuccess(bean);
                        }else {
                            // The server message is preferred; a null or empty message falls back
                            // to a fixed text, so onFail never gets an empty string here.
                            if (!TextUtils.isEmpty(bean.getMsg())){
                                callBack.onFail(bean.getMsg());
                            }else {
                                callBack.onFail("submitComment!!失败");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed here as well because RxJava does not call
                        // onComplete after onError.
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(int fileId, int pageType, int lastFileId, int rowNum, boolean isRefresh, final RefreshLoadMoreCallback<CommentListBean> callback){
        // isRefresh picks the callback pair: true reports through onSuccess and onFail, false
        // through loadMore and loadMoreFail. lastFileId and rowNum go to the request unchanged.
        HttpService.getInstance()
                .getCommentList(fileId,pageType,lastFileId,rowNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()){

                        }
                    }

                    @Override
                    public void onNext(CommentListBean bean) {
                        List<CommentListBean.ListBean> list = bean.getList();


                        // Failure needs both an unsuccessful flag and a null list; for example
                        // isSuccess false with an empty, non-null list still goes to onSuccess or
                        // loadMore, and so does a successful reply with a null list.
                        if (!bean.isSuccess() && list == null){
                            if (isRefresh){
                                if (TextUtils.isEmpty(bean.getMsg())){
                                    callback.onFail("获取评论列表失败！！");
                                }else {
                                    callback.onFail(bean.getMsg());
                                }
                            }else {
                                if (TextUtils.isEmpty(bean.getMsg())){
                                    callback.loadMoreFail("获取评论列表失败！！");
                                }else {
                                    callback.loadMoreFail(bean.getMsg());
                                }
                            }
                        }else {
                            if (isRefresh){
                                callback.onSuccess(bean);
                            }else {
                                callback.loadMore(bean);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors go to the same failure method that isRefresh selects
                        // above, carrying the exception's message.
                        if (isRefresh){
                            callback.onFail(e.getMessage());
                        }else {
                            callback.loadMoreFail(e.getMessage());
                        }


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取热门评论列表
     */
    public void getHotCommentList(int fileId, int pageType, final RequestCallback<CommentListBean> callback){
        // Fetches the hot comments for one file in a single call, with no paging parameters.
        HttpService.getInstance()
                .getHotCommentList(fileId,pageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()){

                        }
                    }

                    @Override
                    public void onNext(CommentListBean bean) {
                        List<CommentListBean.ListBean> list = bean.getList();

                        // Same failure rule as the full list, but the reply's own message is
                        // ignored and a fixed text is sent.
                        if (!bean.isSuccess() && list == null){
                            callback.onFail("getHotCommentList!!失败");
                        }else {
                            callback.onSuccess(bean);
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
