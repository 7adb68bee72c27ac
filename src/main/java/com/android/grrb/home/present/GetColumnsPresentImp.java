/*
 * Requests the first-level columns for a column id through the shared HttpService and passes the
 * result to a RequestCallback. The network call runs on the RxJava io scheduler, and results are
 * delivered on the Android main thread, so callback methods may update views directly.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.inter.GetColumnsPresent;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetColumnsPresentImp implements GetColumnsPresent {

    /**
     * Loads the first-level columns for the given column id and passes the result to the callback.
     */
    @Override
    public void getColumns(int columnId, final RequestCallback<FirstLevelColumn> callback) {
        HttpService.getInstance().getColumns(columnId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirstLevelColumn>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(FirstLevelColumn firstLevelColumn) {
                        firstLevelColumn.getColumn();
                        firstLevelColumn.getColumns();
                        // Each emitted bean is passed on unchanged to onSuccess; none of its
                        // contents are checked, so an empty answer still counts as success.
                        callback.onSuccess(firstLevelColumn);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reduced to their message text, which Throwable.getMessage may
                        // return as null, so onFail must accept a null string.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
