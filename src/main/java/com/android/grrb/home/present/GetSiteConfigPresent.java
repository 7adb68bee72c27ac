/*
 * Loads the site configuration and reports success to a RequestCallback only when the
 * configuration carries a city list. The request runs on the io scheduler, and results are
 * delivered on the main thread.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.SiteConfig;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetSiteConfigPresent {
    public void getSiteConfig(final RequestCallback<SiteConfig> siteConfigRequestCallback) {
        HttpService.getInstance().getSiteConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SiteConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(SiteConfig siteConfig) {
                        // Success needs both a config and a non-null city list. A config whose
                        // city list is null goes to onFail with a fixed message about failing to
                        // get the city list, while an empty but non-null list still counts as
                        // success.
                        if (siteConfig != null) {
                            if (siteConfig.getCitys() != null) {
                                siteConfigRequestCallback.onSuccess(siteConfig);
                            } else {
                                siteConfigRequestCallback.onFail("获取城市列表失败!!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass only their message text, which may be null.
                        siteConfigRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
