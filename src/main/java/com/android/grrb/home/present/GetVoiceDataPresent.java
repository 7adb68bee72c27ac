/*
 * Fetches an article's voice data through one of two HttpService endpoints and reports the result
 * to a RequestCallback. Both methods subscribe the same way: the request runs on the io scheduler
 * and the result on the Android main thread. A non-null bean goes to onSuccess, and a null bean or
 * an error goes to onFail.
 */
package com.android.grrb.home.present;

import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches voice data for an article, either by article id and column id or through the link
 * endpoint.
 */
public class GetVoiceDataPresent {

    /**
     * articleId and columnId are forwarded to getVoicebean in that order; since both are int,
     * swapping them at a call site would still compile.
     */
    public void getVoiceData(int articleId, int columnId, final RequestCallback<VoiceBean> voiceBeanRequestCallback) {
        HttpService.getInstance().getVoicebean(articleId, columnId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(VoiceBean voiceBean) {
                        // A null bean gets a fixed message about failing to fetch the article's
                        // voice file, not an exception message, so onFail receives both kinds of
                        // failure as plain text with no way to tell them apart by type.
                        if (voiceBean != null) {
                            voiceBeanRequestCallback.onSuccess(voiceBean);
                        } else {
                            voiceBeanRequestCallback.onFail("获取稿件语音文件失败！！！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors carry only Throwable.getMessage, which may be null.
                        voiceBeanRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles results the same way as getVoiceData but calls the link endpoint and takes no column
     * id. Both methods report failure with the same message.
     */
    public void getLinkVoiceData(int articleId, final RequestCallback<VoiceBean> voiceBeanRequestCallback) {
        HttpService.getInstance().getLinkVoicebean(articleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(VoiceBean voiceBean) {
                        // Uses the same null check and fixed text as getVoiceData; changing one
                        // method without the other would make the two paths report differently.
                        if (voiceBean != null) {
                            voiceBeanRequestCallback.onSuccess(voiceBean);
                        } else {
                            voiceBeanRequestCallback.onFail("获取稿件语音文件失败！！！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in getVoiceData, only the error message, possibly null, reaches
                        // onFail.
                        voiceBeanRequestCallback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
