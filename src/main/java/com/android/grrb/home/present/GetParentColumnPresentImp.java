/*
 * Fetches the parent column for an id through HttpService.getColumn and hands it to a
 * RequestCallback, with the request on the io scheduler and the callback on the Android main
 * thread.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.ParentColumn;
import com.android.grrb.home.inter.GetParentColumnPresent;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetParentColumnPresentImp implements GetParentColumnPresent {
    @Override
    public void getParentColumnPresent(int id, final RequestCallback<ParentColumn> parentColumnRequestCallback) {
        HttpService.getInstance().getColumn(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ParentColumn>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(ParentColumn parentColumn) {
                        // The bean is forwarded without any check; no field is inspected before
                        // onSuccess.
                        parentColumnRequestCallback.onSuccess(parentColumn);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message is passed on, and it may be null.
                        parentColumnRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
