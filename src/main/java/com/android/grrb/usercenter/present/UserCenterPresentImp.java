/*
 * Runs account requests such as login, registration, profile change and SMS codes, each as one
 * HttpService call subscribed on the io scheduler and observed on the Android main thread. Every
 * method except checkPhoneCode opens a progress dialog through its ShowStatusCallBack when the
 * subscription starts. It closes the dialog in onError or onComplete, whichever ends the stream,
 * because RxJava delivers only one of the two. Each reply is split on isSuccess into onSuccess or
 * onFail, and a fixed message is used when the server message is empty. Only password login also
 * caches the reply and broadcasts refresh events over EventBus.
 */
package com.android.grrb.usercenter.present;

import android.text.TextUtils;
import android.util.Log;

import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseBean;
import com.android.grrb.helper.cache.ACache;
import com.android.grrb.network.HttpService;
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.usercenter.bean.ChangeUserInfo;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.ForgetPwd;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.bean.RegistBean;
import com.android.grrb.usercenter.inter.UsercenterPresent;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class UserCenterPresentImp implements UsercenterPresent {
    @Override
    public void login(int sid, String mobile, String password, String sign, int type, final ShowStatusCallBack<LoginBean> callBack) {
        HttpService.getInstance().login(sid, mobile, password, sign, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable passed to onSubscribe is new at this point, so the check
                        // passes and the dialog appears before any reply can arrive.
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在登录,请稍等..");
                        }
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        // On success, callBack.onSuccess runs first. The reply is then turned into
                        // a string by LoginBean.toString and stored under the ACache key "login"
                        // before any event is posted, so a handler of these events that reads that
                        // key sees the new login.
                        if (bean != null && bean.isSuccess()) {
                            callBack.onSuccess(bean);
                            //保存登录信息
                            ACache.get(ReadApplication.getInstance()).put("login", LoginBean.toString(bean));
                            //通知登录状态更新
                            EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                            //更新订阅
                            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                            // All events are posted on the main thread in this order, one after
                            // another, after the cache write has finished.
                            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                            //通知更新网页
                            EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
                            EventBus.getDefault().post(new MessageEvent.NotifyWebViewWriteCookie());
                            //通知更新订阅栏目
                            EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());

                        } else {
                            // A failed reply with a null or empty message falls back to a fixed
                            // login-failure text; otherwise the server's message is shown as is.
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                callBack.onFail("登录失败！！！");
                            } else {
                                callBack.onFail(bean.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError is a terminal event and onComplete will not follow it, so the
                        // dialog has to be dismissed here as well as in onComplete.
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        // On a normal finish this runs after onNext, so the dialog stays visible
                        // while onSuccess or onFail is handled.
                        callBack.disMissDialog();
                    }
                });
    }


    @Override
    public void regist(int sid, String mobile, String code, String nickName, String password, String sign, int des, final ShowStatusCallBack<RegistBean> callBack) {
        // Registration only reports the outcome to callBack; unlike login it caches nothing and
        // posts no EventBus events.
        HttpService.getInstance().regist(sid, mobile, code, nickName, password, sign, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在注册!!请稍等");
                        }
                    }

                    @Override
                    public void onNext(RegistBean registBean) {
                        if (registBean != null && registBean.isSuccess()) {
                            callBack.onSuccess(registBean);
                        } else {
                            // A null reply gets the fixed registration-failure text, while a
                            // non-null failed reply passes its own message even when that message
                            // is empty.
                            if (registBean != null) {
                                callBack.onFail(registBean.getMsg());
                            } else {
                                callBack.onFail("注册失败！！！");
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }

    @Override
    public void changeUserInfo(int sid, int uid, int uType, String mobile, String nickName, String password, String newPassword, String address, String faceUrl, final ShowStatusCallBack<ChangeUserInfo> callBack) {
        // All profile fields, including both password and newPassword, go to the server in a
        // single request along with uid and uType.
        HttpService.getInstance().changeUserInfo(sid, uid, uType, mobile, nickName, password, newPassword, address, faceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("123", "onSubscribe------------");
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在提交信息!!");
                        }
                    }

                    @Override
                    public void onNext(ChangeUserInfo info) {
                        if (info != null && info.isSuccess()) {
                            callBack.onSuccess(info);
                        } else {
                            // A failed reply with a null or empty message gets a fixed
                            // upload-failure text instead of a blank message.
                            if (TextUtils.isEmpty(info.getMsg())) {
                                callBack.onFail("上传失败！！！");
                            } else {
                                callBack.onFail(info.getMsg());
                            }

                        }
                        Log.e("123", "onNext------------");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage can return null, so a fixed retry message is used
                        // in that case; the other onError handlers in this class pass the message
                        // through directly.
                        callBack.onFail(e.getMessage() == null ? "修改用户信息出错！！请稍后重试" : e.getMessage());
                        callBack.disMissDialog();
                        Log.e("123", "onError------------");
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog opened in onSubscribe once the single reply has been
                        // handled.
                        callBack.disMissDialog();
                        Log.e("123", "onComplete------------");
                    }
                });
    }

    @Override
    public void getSMSCode(int sid, String appName, String mobile, String sign, int des, final ShowStatusCallBack<GetSMSCode> callBack) {
        // appName, mobile, sign and des are forwarded unchanged; whether the send worked is read
        // only from the reply's isSuccess flag.
        HttpService.getInstance().getSMSCode(sid, appName, mobile, sign, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSMSCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在发送,请稍等");
                        }
                    }

                    @Override
                    public void onNext(GetSMSCode bean) {
                        if (bean.isSuccess()) {
                            callBack.onSuccess(bean);
                        } else {
                            // When the failed reply carries no message, a fixed verification-code
                            // error text is shown instead.
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                callBack.onFail("获取验证码错误！！！");
                            } else {
                                callBack.onFail(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed right after the failure is reported, because
                        // onComplete will not run after an error.
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();

                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }

    @Override
    public void checkPhoneCode(String code, String mobile, final RequestCallback<CheckPhoneCode> callBack) {

        // Uses a RequestCallback rather than a ShowStatusCallBack, so no dialog is shown or
        // dismissed and onComplete has nothing to do; the caller hears only onSuccess or onFail.
        HttpService.getInstance().checkPhoneCode(code, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckPhoneCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(CheckPhoneCode bean) {
                        if (bean.isSuccess()) {
                            callBack.onSuccess(bean);
                        } else {
                            // An empty server message is replaced with a fixed code-check failure
                            // text, so onFail always gets some text for a rejected code.
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                callBack.onFail("验证码验证未通过！！！");
                            } else {
                                callBack.onFail(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loginByOtherEx(int sid, String code, int uType, String nickName, String faceUrl, String sign, int des, final ShowStatusCallBack<LoginBean> callBack) {
        // Third-party login shares LoginBean and the dialog flow with password login, but on
        // success it does not cache the reply or post EventBus events.
        HttpService.getInstance().loginByOtherEx(sid, code, uType, nickName, faceUrl, sign, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在登录,请稍等!!");
                        }
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        // The code argument is copied into the reply as its open id before the
                        // success check, so the bean given to onSuccess carries the code that was
                        // sent.
                        bean.setOpenId(code);
                        if (bean.isSuccess()) {
                            callBack.onSuccess(bean);
                        } else {
                            // A failed reply with no message falls back to a fixed third-party
                            // login failure text.
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                callBack.onFail("第三方登录失败！！！");
                            } else {
                                callBack.onFail(bean.getMsg());

                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();

                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }


    /**
     * Submits the mobile number, SMS code and new password in one request, with the same dialog
     * and result handling as the other ShowStatusCallBack methods.
     */
    public void forgetUserPwd(int sid, String mobile, String code, String password, String sign, int des, final ShowStatusCallBack<ForgetPwd> callBack) {
        HttpService.getInstance().forgetUserPwd(sid, mobile, code, password, sign, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwd>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在提交信息,请稍等!!");
                            Loger.e("123", "--------forgetUserPwd--------------------");
                            Loger.e("123", "--------sid--------------------" + sid);
                            Loger.e("123", "--------mobile--------------------" + mobile);
                            Loger.e("123", "--------sign--------------------" + sign);
                            Loger.e("123", "--------des--------------------" + des);

                        }
                    }

                    @Override
                    public void onNext(ForgetPwd pwd) {
                        // A successful reply is handed over whole; a failed one with an empty
                        // message gets a fixed retry text.
                        if (pwd.isSuccess()) {
                            callBack.onSuccess(pwd);
                        } else {
                            if (TextUtils.isEmpty(pwd.getMsg())) {
                                callBack.onFail("修改失败！！请重试");
                            } else {
                                callBack.onFail(pwd.getMsg());
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Reports the error text and closes the dialog, since an error ends the
                        // stream without onComplete.
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });

    }


    /**
     * Sends the account removal request with uid and password, showing a progress dialog until
     * the stream ends.
     */
    public void removeUser(int uid, String password, final ShowStatusCallBack<BaseBean> callBack) {
        // Only uid and password are sent, and the reply is read as a plain BaseBean through its
        // success flag and message.
        HttpService.getInstance().removeUser(uid, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在注销,请稍等!!");
                        }
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // A failed reply with an empty message gets a fixed removal-failure text,
                        // and the dialog stays up until a terminal event arrives.
                        if (bean.isSuccess()) {
                            callBack.onSuccess(bean);
                        } else {
                            if (TextUtils.isEmpty(bean.getMsg())) {
                                callBack.onFail("注销失败！！请重试");
                            } else {
                                callBack.onFail(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream without onComplete, so the dialog is closed
                        // here.
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();

                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after onNext has reported the removal result.
                        callBack.disMissDialog();
                    }
                });

    }
}
