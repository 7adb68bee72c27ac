package com.android.grrb.sub.present;

import com.android.grrb.home.bean.MySubColumns;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Column subscriptions of a user: the subscribed list, subscribe and unsubscribe. Subscribe and
 * unsubscribe both reply with the full updated list. Results are delivered on the main thread.
 */
public class SubScribColumnPresent {

    /**
     * 获取我订阅的栏目
     */
    public void getMySubColumns(int uid, RequestCallback<MySubColumns> callback) {
        request(HttpService.getInstance().getMySubColumns(uid), "获取订阅栏目失败！！", callback);
    }

    /**
     * 订阅栏目
     */
    public void subScribColumn(int uid, int cid, RequestCallback<MySubColumns> callback) {
        request(HttpService.getInstance().subScribColumn(uid, cid), "订阅失败！！", callback);
    }

    /**
     * 取消订阅栏目
     */
    public void unSubScribColumn(int uid, int cid, RequestCallback<MySubColumns> callback) {
        request(HttpService.getInstance().unSubScribColumn(uid, cid), "取消订阅失败！！", callback);
    }

    /**
     * An empty list is a valid answer (no subscriptions); a reply without a list is reported as a
     * failure, because the callers walk the list.
     */
    private void request(Observable<MySubColumns> observable, final String failMessage,
                         final RequestCallback<MySubColumns> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubColumns>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MySubColumns mySubColumns) {
                        if (mySubColumns != null && mySubColumns.getList() != null) {
                            callback.onSuccess(mySubColumns);
                        } else {
                            callback.onFail(failMessage);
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
