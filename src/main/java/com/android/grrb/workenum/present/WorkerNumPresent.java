package com.android.grrb.workenum.present;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.android.grrb.helper.CallBackMsgHelper;
import com.android.grrb.network.HttpService;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.android.grrb.workenum.bean.WorkerNumBaseBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * We-media (工人号) requests of the workenum screens: catalogs, media details, follow/unfollow,
 * recommended / followed / catalog media lists and article lists. Each request runs on io and
 * reports to the caller's listener on the main thread.
 */
public class WorkerNumPresent {

    public static WorkerNumPresent newInstance() {
        return new WorkerNumPresent();
    }

    /**
     * 自媒体分类
     */
    public void getMediaClassify(LoadListener<AllWeMediaCatalogBean> listener) {
        load(HttpService.getInstance().getAllWeMediaCatalog(), listener);
    }

    /**
     * 自媒体详情. A reply without a media object is reported through loadError.
     */
    public void getMediaDetails(int mediaId, int uid, String sign, LoadListener<MediaDetailBean> listener) {
        request(HttpService.getInstance().getMediaDetails(mediaId, uid, sign), bean -> {
            if (bean.getMedia() != null) {
                listener.loadData(bean);
            } else {
                listener.loadError(CallBackMsgHelper.WEMEDIALIST_SUCCESS_MESSAGE_NULL);
            }
        }, listener::loadError);
    }

    /**
     * 关注自媒体. position is handed back unchanged to the listener.
     */
    public void subWeMedia(int mediaId, int uid, String sign, AddFollowMediaListener<WorkerNumBaseBean> listener, int position) {
        request(HttpService.getInstance().subScribWeMedia(mediaId, uid, sign), bean -> {
            if (bean.isSuccess()) {
                listener.addFollowMediaSuccess(toWorkerNumBaseBean(bean), position);
            } else {
                listener.addFollowMediaFail(TextUtils.isEmpty(bean.getMsg()) ? "关注失败！！" : bean.getMsg(), position);
            }
        }, message -> listener.addFollowMediaFail(message, position));
    }

    /**
     * 取消关注自媒体. position is handed back unchanged to the listener.
     */
    public void unSubWeMedia(int mediaId, int uid, String sign, int position, UnSubscribeListener<WorkerNumBaseBean> listener) {
        request(HttpService.getInstance().unSubScribWeMedia(mediaId, uid, sign), bean -> {
            if (bean.isSuccess()) {
                listener.unSubscribeSuccess(toWorkerNumBaseBean(bean), position);
            } else {
                listener.unSubscribeFail(TextUtils.isEmpty(bean.getMsg()) ? "取消关注失败！！" : bean.getMsg(), position);
            }
        }, message -> listener.unSubscribeFail(message, position));
    }

    /**
     * 我关注的自媒体文章. The page after lastArticleId, rowNumber = count already loaded; the page
     * size is fixed at 20. isFresh is handed back unchanged. An empty page still goes to the
     * success callback, which decides what to show.
     */
    public void getMySubMediaNewsList(int uid, String sign, int lastArticleId, int count,
                                      AddFollowNewsListener<MediaNewsListBean> listener, boolean isFresh) {
        request(HttpService.getInstance().getMySubMediaArticles(uid, sign, lastArticleId, count, 20),
                bean -> listener.getAddFollowNewsListSuccess(isFresh, bean),
                message -> listener.getAddFollowNewsListFail(isFresh, message));
    }

    /**
     * 推荐自媒体 of a catalog (0 for all).
     */
    public void getRecommendWeMedia(int catalogId, int uid, String sign, LoadListener<MediaListBean> listener) {
        load(HttpService.getInstance().getRecommendWeMedia(catalogId, uid, sign), listener);
    }

    /**
     * 我关注的自媒体
     */
    public void getMySubWeMedia(int uid, String sign, LoadListener<MediaListBean> listener) {
        load(HttpService.getInstance().getMySubWeMedia(uid, sign), listener);
    }

    /**
     * 栏目下的自媒体
     */
    public void getCategoryMedia(int catalogId, int uid, String sign, LoadListener<MediaListBean> listener) {
        load(HttpService.getInstance().getCatalogMedia(catalogId, uid, sign), listener);
    }

    /**
     * 自媒体文章列表 of one we-media (mediaId) or of one catalog (catalogId), the other one being 0.
     * The page after lastArticleId, rowNumber = count already loaded; the page size is fixed at 20
     * by HttpService. refresh is handed back unchanged. An empty page still goes to the success
     * callback.
     */
    public void getMediaNewsList(int mediaId, int catalogId, int lastArticleId, int count, int uid, String sign,
                                 HotNewsListener<MediaNewsListBean> listener, boolean refresh) {
        // No sub-catalog is selected here.
        request(HttpService.getInstance().getWeMediaArticleList(mediaId, catalogId, uid, sign, 0, lastArticleId, count),
                bean -> listener.getHotNewsListSuccess(refresh, bean),
                message -> listener.getHotNewsListFail(refresh, message));
    }

    /**
     * Any reply goes to loadData (the callers handle empty lists); errors go to loadError.
     */
    private <T> void load(Observable<T> observable, LoadListener<T> listener) {
        request(observable, listener::loadData, listener::loadError);
    }

    /**
     * Runs the request on io and hands its reply, or its error's message, to the main thread.
     */
    private static <T> void request(Observable<T> observable, Consumer<T> onReply, Consumer<String> onFail) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposable.isDisposed();
                    }

                    @Override
                    public void onNext(@NonNull T bean) {
                        onReply.accept(bean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        onFail.accept(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The follow listeners receive a WorkerNumBaseBean; the reply is a WeMediaBaseBean with the
     * same fields (success, msg).
     */
    private static WorkerNumBaseBean toWorkerNumBaseBean(WeMediaBaseBean bean) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(bean), WorkerNumBaseBean.class);
    }

    public interface LoadListener<T> {
        void loadData(T t);

        void loadError(String msg);
    }

    public interface AddFollowMediaListener<T> {
        void addFollowMediaSuccess(T t, int position);

        void addFollowMediaFail(String msg, int position);
    }

    public interface UnSubscribeListener<T> {
        void unSubscribeSuccess(T t, int position);

        void unSubscribeFail(String msg, int position);
    }

    public interface AddFollowNewsListener<T> {
        void getAddFollowNewsListSuccess(boolean isFresh, T t);

        void getAddFollowNewsListFail(boolean isFresh, String msg);
    }

    public interface HotNewsListener<T> {
        void getHotNewsListSuccess(boolean isRefresh, T t);

        void getHotNewsListFail(boolean isRefresh, String msg);
    }
}
