/*
 * Requests tied to the user's subscriptions: paged articles from subscribed media, the list of
 * subscribed media, and subscribe and unsubscribe actions. All run on the IO scheduler and report
 * on the Android main thread. The paged request routes results by the refresh flag, sending the
 * first page to onSuccess or onFail and later pages to loadMore or loadMoreFail. Subscribe and
 * unsubscribe hand back the caller's list position so the matching row can be updated. No state is
 * kept between calls.
 */
package com.android.grrb.wemedia.present;

import com.android.grrb.helper.CallBackMsgHelper;
import com.android.grrb.network.HttpService;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.wemedia.bean.ArticlesBean;
import com.android.grrb.wemedia.listener.RequestCallBackWithTag;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubWeMediaMessagePresent {

    /**
     * lastArticleId and rowNumber are passed through unchanged as the paging values; refresh picks
     * which pair of callback methods receives the result.
     */
    public static void getSubWeMediaArticleList(int userId, String token, int lastArticleId, int rowNumber, boolean refresh
            , RefreshLoadMoreCallback<MediaNewsListBean> callback) {
        // A fixed 20 is sent as the last argument on every page.
        HttpService.getInstance().getMySubMediaArticles(userId, token, lastArticleId, rowNumber, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaNewsListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull MediaNewsListBean bean) {
                        List<ArticlesBean> list = bean.getList();
                        // Passes if the server flags success or the list has entries, so a success
                        // reply with an empty or null list still goes to onSuccess or loadMore,
                        // and callers must handle an empty page.
                        if (bean.isSuccess() || (list != null && list.size() > 0)) {
                            // Example: refresh true with two articles calls onSuccess; refresh
                            // false with the same reply calls loadMore.
                            if (refresh) {
                                callback.onSuccess(bean);
                            } else {
                                callback.loadMore(bean);
                            }
                        } else {
                            // Failure reports a fixed list-empty message, not the server's own
                            // text.
                            if (refresh) {
                                callback.onFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                            } else {
                                callback.loadMoreFail(CallBackMsgHelper.ARTICLELIST_SUCCESS_LIST_NULL);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors follow the same refresh split, carrying the exception message.
                        if (refresh) {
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
     * Loads the media the user subscribes to and passes the whole MediaListBean on; a null or
     * empty list goes to onFail, so a user with no subscriptions gets a failure.
     */
    public static void getMySubWeMediaNum(int userId, String token, RequestCallback<MediaListBean> callback) {
        HttpService.getInstance().getMySubWeMedia(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull MediaListBean bean) {
                        List<MediaListBean.ListBean> list = bean.getList();
                        if (list != null && list.size() > 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail("没有更多稿件！！");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Subscribes the user to one media item; position is not sent to the server but echoed to the
     * callback so the caller knows which row the answer belongs to.
     */
    public static void subScribWeMedia(int mediaId, int userId, String token, int position,
                                       RequestCallBackWithTag<WeMediaBaseBean> callback) {
        HttpService.getInstance().subScribWeMedia(mediaId, userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeMediaBaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull WeMediaBaseBean bean) {
                        // A reply without the success flag goes to onFail with the server message;
                        // a null bean gives an empty message.
                        if (bean != null && bean.isSuccess())
                            callback.onSuccess(bean, position);
                        else
                            callback.onFail(bean==null? "":bean.getMsg(), position);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Logs the failure before reporting it; the unsubscribe path below reports
                        // without logging.
                        Loger.e("123", "--------关注失败----" + e.getMessage());
                        callback.onFail(e.getMessage(), position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirror of subScribWeMedia using the unsubscribe service call, with the same success check
     * and position echo.
     */
    public static void unSubScribWeMedia(int mediaId, int userId, String token, int position,
                                       RequestCallBackWithTag<WeMediaBaseBean> callback) {
        HttpService.getInstance().unSubScribWeMedia(mediaId, userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeMediaBaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull WeMediaBaseBean bean) {
                        if (bean != null && bean.isSuccess())
                            callback.onSuccess(bean, position);
                        else
                            callback.onFail(bean==null? "":bean.getMsg(), position);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage(), position);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
