/*
 * Sends publishing requests through HttpService and turns each reactive response into calls on a
 * callback supplied by the caller. Both methods run the request on the io scheduler and deliver
 * results on the Android main thread, so the callbacks may touch views. uploadFile reports each
 * file's outcome tagged with the caller's position, so several uploads can run at once and each
 * result can be matched to its row. saveAppArticlePrent posts the whole article and also drives a
 * progress dialog through the callback's showDialog and disMissDialog.
 */
package com.android.grrb.greenhouse.present;

import android.util.Log;

import com.android.grrb.greenhouse.bean.ImageBean;
import com.android.grrb.greenhouse.bean.PublishVideoBean;
import com.android.grrb.greenhouse.bean.SaveAppArticleBean;
import com.android.grrb.greenhouse.bean.UploadFileBean;
import com.android.grrb.network.HttpService;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.android.grrb.welcome.callback.UploadFileRequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SaveArticlePresent {

    /**
     * 绿房子发稿文件上传
     * @param sid
     * @param filePath
     * @param position
     * @param uploadType
     * @param callBack
     */
    public void uploadFile(int sid, String filePath,int position ,int uploadType, UploadFileRequestCallback<UploadFileBean> callBack) {
        // The position argument is never sent; it is only passed back through onSuccess or onFail
        // so the caller knows which file finished.
        HttpService.getInstance()
                .uploadFile(sid,filePath,uploadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        if(uploadFileBean.isSuccess()){
                            callBack.onSuccess(position,uploadFileBean);
                        }else{
                            // A response whose isSuccess is false is reported with an empty
                            // message, not with any text taken from the response.
                            callBack.onFail(position,"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors end up here; getMessage may return null, so
                        // callbacks should not expect text.
                        callBack.onFail(position,e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 绿房子发表内容
     * @param callBack
     */
    public void saveAppArticlePrent(int columnID, String title, int userID, String userIDSign,
                                    String position, String content, String imgUrl, int articleType, ArrayList<ImageBean> imageFiles,
                                    ArrayList<PublishVideoBean> videoFiles, ShowStatusCallBack<SaveAppArticleBean> callBack) {
        HttpService.getInstance()
                .saveArticle(columnID ,title, userID,userIDSign,position,content,imgUrl,
                        articleType,imageFiles,videoFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveAppArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs as soon as subscribe is called, before the request goes
                        // out, so the dialog stays up for the whole request.
                        if(!d.isDisposed()){
                            //加载进度
                            callBack.showDialog("正在上传!!请稍等...");
                        }
                    }

                    @Override
                    public void onNext(SaveAppArticleBean saveAppArticleBean) {
                        Log.e("123","SaveAppArticleBean---走了");
                        if(saveAppArticleBean.isSuccess()){
                            callBack.onSuccess(saveAppArticleBean);
                        }else {
                            // When the server rejects the article, its own message from getMsg is
                            // passed on.
                            callBack.onFail(saveAppArticleBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                        // RxJava calls either onError or onComplete and never both, so the dialog
                        // is dismissed on each path; on error, onFail runs before the dialog
                        // closes.
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }
}
