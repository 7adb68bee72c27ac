/*
 * Fetches one column page and passes it to a RequestCallback only when the page carries both its
 * column and at least one list entry. The request runs on the io scheduler, and the callback runs
 * on the Android main thread.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.ColumnBean;
import com.android.grrb.home.bean.SubColumns;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the content of one column page, selected by column id, type and order.
 */
public class GetSubColumnsPresent {
    /**
     * columnId, type and order go to HttpService unchanged; order is a String and is not checked
     * for null or content here.
     */
    public void getSubColumns(int columnId, int type, String order, final RequestCallback<SubColumns> subColumnsRequestCallback) {
        HttpService.getInstance().getSubColumns(columnId, type, order).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubColumns>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(SubColumns subColumns) {
                        ColumnBean column = subColumns.getColumn();
                        List<AllColumnMessage> list = subColumns.getList();
                        // All three conditions must hold for success: the column is present, the
                        // list is present, and the list size is above zero. For example, a
                        // response with a column but an empty list goes to onFail with the fixed
                        // no-more-articles message, the same text the paging loaders use.
                        if (column != null && list != null && list.size() > 0) {
                            subColumnsRequestCallback.onSuccess(subColumns);
                        } else {
                            subColumnsRequestCallback.onFail("没有更多稿件了！！！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors pass their message, which may be null.
                        subColumnsRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
