/*
 * Runs three article lookups against HttpService: a site-wide search, a keyword search, and a
 * hot-news list. Each one subscribes on the io scheduler, delivers on the main thread, and treats
 * a null or empty article list as a failure. The two searches use the refresh flag to choose
 * between the first-page callbacks (onSuccess, onFail) and the paging callbacks (loadMore,
 * loadMoreFail). Hot news has no paging and uses only the first pair. Only the keyword search
 * writes to the disk cache.
 */
package com.android.grrb.home.present;

import com.android.grrb.ReadApplication;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.bean.HotNewsBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RefreshLoadMoreCallback;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchArticlesPresent {
    /**
     * sid, keyword and rowNumber go to HttpService unchanged; unlike searchKeyWord, no page size
     * is passed.
     */
    public void searchAll(int sid, String keyword, int rowNumber, final boolean refresh, final RefreshLoadMoreCallback<AllColumnMessage> refreshLoadMoreCallback) {
        HttpService.getInstance().searchAll(sid, keyword, rowNumber).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllColumnMessage>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(AllColumnMessage allColumnMessage) {
                        // Only the list size is read; a null list or an empty list means no
                        // results.
                        List arrayList = allColumnMessage.getList();
                        if (arrayList != null && arrayList.size() > 0) {
                            if (refresh) {  //请求第一页数据

                                refreshLoadMoreCallback.onSuccess(allColumnMessage);
                            } else {//加载更多数据.....
                                refreshLoadMoreCallback.loadMore(allColumnMessage);
                            }
                        } else {
                            // No results are reported as a failure with the fixed no-more-articles
                            // message; on the paging path this is how the end of the results
                            // reaches the caller.
                            if (refresh) {
                                refreshLoadMoreCallback.onFail("没有更多稿件了！！！");
                            } else {
                                refreshLoadMoreCallback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors follow the same refresh split and pass the exception
                        // message, which may be null.
                        if (refresh) {
                            refreshLoadMoreCallback.onFail(e.getMessage());
                        } else {
                            refreshLoadMoreCallback.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes a page number and page size rather than a row offset; keyWord, columnId, siteId,
     * pageNumber and pageSize are all forwarded unchanged.
     */
    public void searchKeyWord(String keyWord, int columnId, int siteId, int pageNumber,int pageSize, final boolean refresh, final RefreshLoadMoreCallback<AllColumnMessage> refreshLoadMoreCallback) {
        HttpService.getInstance().searchKeyWord(keyWord, columnId, siteId, pageNumber, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllColumnMessage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(AllColumnMessage allColumnMessage) {
                        List arrayList = allColumnMessage.getList();
                        if (arrayList != null && arrayList.size() > 0) {
                            if (refresh) {  //请求第一页数据
                                // Before onSuccess, the first page is serialized with Gson and
                                // stored in ACache under the file_name_article_cache_recommend
                                // key. Later pages and empty results are never written here, so
                                // only first-page keyword results reach this cache entry.
                                ACache.get(ReadApplication.getInstance()).put("file_name_article_cache_recommend", new Gson().toJson(allColumnMessage));
                                refreshLoadMoreCallback.onSuccess(allColumnMessage);
                            } else {//加载更多数据.....
                                refreshLoadMoreCallback.loadMore(allColumnMessage);
                            }
                        } else {
                            if (refresh) {
                                refreshLoadMoreCallback.onFail("没有更多稿件了！！！");
                            } else {
                                refreshLoadMoreCallback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors use the same refresh split as the results, passing the exception
                        // message to onFail or loadMoreFail.
                        if (refresh) {
                            refreshLoadMoreCallback.onFail(e.getMessage());
                        } else {
                            refreshLoadMoreCallback.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes no query values; although the callback type supports paging, only onSuccess and onFail
     * are ever called.
     */
    public void getHotNews(final RefreshLoadMoreCallback<HotNewsBean> hotNewsBeanRefreshLoadMoreCallback){
        HttpService.getInstance().getHotNews().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(HotNewsBean hotNewsBean) {
                        List<Article> list = hotNewsBean.getList();
                        // Success needs at least one Article in the list; for example, an empty
                        // list goes to onFail with the no-more-articles message.
                        if ((list != null) && (list.size() > 0)){
                            hotNewsBeanRefreshLoadMoreCallback.onSuccess(hotNewsBean);
                        } else {
                            hotNewsBeanRefreshLoadMoreCallback.onFail("没有更多稿件了！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to onFail with the exception message, since there is no paging
                        // path here.
                        hotNewsBeanRefreshLoadMoreCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
