/*
 * Binds a phone number to the signed-in account, then submits profile changes passed in through
 * the launching Intent. The user requests an SMS code, which starts a 60-second countdown run by
 * the Handler, and then submits the phone and code. When the server accepts the code, the cached
 * login record gets the new number and refresh events go out over EventBus. The chain then runs an
 * optional avatar upload, a changeUserInfo call and, unless the change goes to audit, a fresh
 * login that rewrites the cache and closes the screen. The Intent values, mFaceUrl and
 * finalMOldPWD carry state between these asynchronous callbacks.
 */
package com.android.grrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.greenhouse.bean.UploadFileBean;
import com.android.grrb.greenhouse.present.SaveArticlePresent;
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.usercenter.bean.ChangeUserInfo;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.viewutils.ProgressUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.android.grrb.welcome.callback.UploadFileRequestCallback;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AESCrypt;
import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.ToastUtils;

public class PhoneActivity extends BaseActivity{
    private TextView mEditPhone;
    private TextView mEditCode;
    private TextView mTVGetCode;
    private Button mRegist;
    private UserCenterPresentImp mPresent;
    private LoginBean userInfo;
    /**
     * Login record decoded from the ACache "login" entry once the code check succeeds; it is
     * updated with the verified phone and written back.
     */
    private LoginBean bean;
    /**
     * Profile values passed in as Intent extras under keys equal to the field names. Each is null
     * when its extra is absent, and all are forwarded unchanged through the upload, update and
     * login steps.
     */
    private String name;
    private String address;
    private String oldPwd;
    private String newPwdOne;
    private String newPwdTwo;
    private String mImagePath;
    private String mobile;

    @Override
    protected void initNet() {
        super.initNet();
        // Shared by getSMSCode and checkSMSCode; the profile update and re-login use a separate
        // presenter created in startUpdateUserInfo.
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEditPhone = findViewById(R.id.edit_phone);
        mEditCode = findViewById(R.id.edit_code);
        mTVGetCode = findViewById(R.id.tv_get_code);
        mRegist = findViewById(R.id.btn_regist);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        oldPwd = intent.getStringExtra("oldPwd");
        newPwdOne = intent.getStringExtra("newPwdOne");
        newPwdTwo = intent.getStringExtra("newPwdTwo");
        mImagePath = intent.getStringExtra("mImagePath");
        mTVGetCode.setOnClickListener(v -> {
            Loger.e("123","-----------点击返送短信");
            getSMSCode();
        });

        mRegist.setOnClickListener(v -> {
            // Only emptiness is checked before submitting; the 11-character length rule applies to
            // code requests in getSMSCode, not here.
            if(TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
                ToastUtils.showShort(this,"号码不能为空");
                return;
            }

            if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                ToastUtils.showShort(this,"验证码不能为空");
                return;
            }
            checkSMSCode();
        });
    }

    /**
     * Asks the server to verify the typed code against the typed phone. On success it stores the
     * phone in the cached login record, posts refresh events, and then starts either the profile
     * update or the avatar upload. On failure it only shows the server's message, and nothing else
     * in the chain runs.
     */
    private void checkSMSCode() {
        String code = mEditCode.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        mPresent.checkPhoneCode(code, phone, new RequestCallback<CheckPhoneCode>() {
            @Override
            public void onSuccess(CheckPhoneCode data) {
                Loger.e("123","验证短信成功,准备找回密码------------------");
                ToastUtils.showShort(PhoneActivity.this,"绑定成功");
                // The cache holds LoginBean as JSON under "login"; it is decoded with Gson and
                // re-encoded with LoginBean.toString, so other readers of the same key see the new
                // mobile.
                String login = ACache.get(ReadApplication.getInstance()).getAsString("login");
                if (!TextUtils.isEmpty(login)) {
                    bean = new Gson().fromJson(login, LoginBean.class);
                }
                bean.setMobile(phone);
                ACache.get(ReadApplication.getInstance()).put("login", LoginBean.toString(bean));
                Loger.e("123",phone);
                // Posting these six events is how other screens learn of the change; this activity
                // holds no reference to the listeners.
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
                EventBus.getDefault().post(new MessageEvent.NotifyWebViewWriteCookie());
                EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());
                // The number sent with the profile update is read back through getAccountInfo()
                // rather than taken from the phone field.
                mobile = getAccountInfo().getMobile();

                // An empty or null image path skips the upload and passes that same path as the
                // face URL; any other path is uploaded first, and the returned URL is used
                // instead.
                if (TextUtils.isEmpty(mImagePath)) {
                    startUpdateUserInfo(mImagePath,mobile,name,address,oldPwd,newPwdOne,newPwdTwo);
                } else {
                    uploadImage(mImagePath,mobile,name,address,oldPwd,newPwdOne,newPwdTwo);
                }

            }

            @Override
            public void onFail(String errMsg) {
                Loger.e("123","验证短信失败------------------");
                ToastUtils.showShort(PhoneActivity.this,errMsg);
                //展示错误信息
            }
        });
    }

    /**
     * Uploads the chosen avatar under a progress dialog and, on success, stores the returned URL
     * in mFaceUrl and feeds it into startUpdateUserInfo. On failure the dialog is dismissed and a
     * retry toast is shown; no profile update is sent.
     */
    private void uploadImage(String mImagePath, String mobile, String name, String address, String oldPwd, String newPwdOne, String newPwdTwo) {
        ProgressUtils.showProgressDialog(this,"正在提交信息,请稍等!!");
        // Integer.parseInt throws NumberFormatException if the post_sid string resource is not a
        // plain integer.
        new SaveArticlePresent().uploadFile(Integer.parseInt(getString(R.string.post_sid)),
                mImagePath, 0, 0, new UploadFileRequestCallback<UploadFileBean>() {
                    @Override
                    public void onSuccess(int code, UploadFileBean bean) {
                            Loger.e("123","上传图片-----"+code+"------成功----"+bean.getUrl());
                   
                         mFaceUrl = bean.getUrl();
                         startUpdateUserInfo(mFaceUrl,mobile,name,address,oldPwd,newPwdOne,newPwdTwo);
                    }

                    @Override
                    public void onFail(int code, String info) {
                        Loger.e("123","上传图片-----"+code+"------失败----"+info);
               
                        ProgressUtils.dismissProgressDialog();
                        ToastUtils.showShort(PhoneActivity.this,"头像上传失败!!请重试");
                    }
                });
    }
    /**
     * 更新信息
     */
    private String mFaceUrl;
    /**
     * Created in startUpdateUserInfo; login and loginByThirdParty are called only from its success
     * callback, so it is always set when they use it.
     */
    private UserCenterPresentImp mUserCenterpresent;
    /**
     * Picks the credential to send with changeUserInfo. If an old password was given, the old and
     * new passwords are both MD5-hashed. Otherwise newPwd stays empty, and oldpwd is the stored
     * MD5 password for uType 0 or the OpenID for any other uType. For example, a uType 1 account
     * that changes only its name sends its OpenID and an empty new password. When getAccountInfo()
     * returns null, nothing is sent.
     */
    private void startUpdateUserInfo(String facePaht, String mobile, String name, String address, String oldPwd, String newPwdOne, String newPwdTwo) {
        mUserCenterpresent = new UserCenterPresentImp();
        String newPwd = "";
        String oldpwd = "";
        if (getAccountInfo() != null) {
            int uType = getAccountInfo().getuType();
            //用户手机号相关
            if (!TextUtils.isEmpty(oldPwd)) {
                oldpwd = MD5Util.md5(oldPwd);
                newPwd = MD5Util.md5(newPwdOne);
            }

            if (TextUtils.isEmpty(oldPwd)) {
                //处理不修改密码的逻辑
                if (uType == 0) {
                    oldpwd = getAccountInfo().getMd5Pwd();
                } else {
                    //第三方的时候传入openid
                    oldpwd = getAccountInfo().getOpenId();
                }
            }
            // Stored in a field so the success callback can log in again with exactly the
            // credential just sent.
            finalMOldPWD = oldpwd;
            mUserCenterpresent.changeUserInfo(Integer.parseInt(getString(R.string.post_sid))
                    , mUid,uType,mobile, name, oldpwd,newPwd,address, facePaht, new ShowStatusCallBack<ChangeUserInfo>() {
                        @Override
                        public void showDialog(String msg) {
                            ProgressUtils.showProgressDialog(PhoneActivity.this,msg);
                        }

                        @Override
                        public void disMissDialog() {
                            ProgressUtils.dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(ChangeUserInfo data) {
                            // An audited change closes the screen without logging in again;
                            // otherwise the session is renewed and the cache is rewritten from the
                            // login response.
                            if(data.isIsAudit()) {
                                ToastUtils.showShort(PhoneActivity.this,"信息需要审核!!请等待");
                                finish();
                            } else {
                                ToastUtils.showShort(PhoneActivity.this,"您的信息更新成功!!");
                                // The re-login branch follows newPwdOne. Without it, the
                                // credential sent above is reused (the MD5 password for uType 0,
                                // the OpenID otherwise); with it, the new password's MD5 is used.
                                if (TextUtils.isEmpty(newPwdOne)) {
                                    if (uType == 0) {
                                        login(finalMOldPWD);
                                    } else {
                                        loginByThirdParty(finalMOldPWD,uType);
                                    }
                                } else {
                                    login(MD5Util.md5(newPwdOne));
                                }
                            }
                        }

                        @Override
                        public void onFail(String errMsg) {
                            ToastUtils.showShort(PhoneActivity.this,errMsg);
                        }
                    });
        }
    }

    private String finalMOldPWD;

    /**
     * Signs in again as a third-party user, sending md5Pwd (the OpenID chosen in
     * startUpdateUserInfo) with uType, the name extra, and the uploaded avatar URL or else the
     * account's current one. On success the returned LoginBean replaces the cached record, refresh
     * events are posted and the screen closes; unlike login, no password hash is set on the
     * record.
     */
    private void loginByThirdParty(String md5Pwd, int uType) {
        String sid = getString(R.string.post_sid);
        // The signature plaintext is sid + id + name; for example, sid 7, id abc and name nick
        // give "7abcnick". A missing name extra is concatenated as the text "null".
        String code = sid + md5Pwd + name;
        String faceUrl = mFaceUrl;
        //如果头像为空 就用原有头像登录
        if (TextUtils.isEmpty(faceUrl)) {
            faceUrl = getAccountInfo().getFaceUrl();
        }
        String encode = "";
        // If encryption throws, the stack trace is printed and the request still goes out with an
        // empty signature.
        try {
            encode = AESCrypt.encrypt("YOUR_AES_KEY", code);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.loginByOtherEx(Integer.parseInt(sid), md5Pwd, uType,
                name, faceUrl, encode, 0, new ShowStatusCallBack<LoginBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(PhoneActivity.this,msg);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(LoginBean data) {
                        ACache.get(PhoneActivity.this).put("login",LoginBean.toString(data));
                        EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        Loger.e("123","登录失败------------"+errMsg);
                        ToastUtils.showShort(PhoneActivity.this,errMsg);
                    }
                });
    }

    /**
     * 登陆方法
     */
    private void login(String md5Pwd) {
        // Logs in again with the mobile now on the account and the given MD5 password, signing sid
        // + phone + md5Pwd with AESCrypt; for example, sid 7, phone P and hash H give the
        // plaintext "7PH".
        userInfo = ReadApplication.getInstance().getUserInfo();
        String phone = getAccountInfo().getMobile();
        Log.e("phone",phone);
        String sign = getString(R.string.post_sid) + phone + md5Pwd;
        String signs = "";
        try {
            signs = AESCrypt.encrypt("YOUR_AES_KEY",sign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.login(Integer.parseInt(getString(R.string.post_sid)), phone,
                md5Pwd, signs, 0, new ShowStatusCallBack<LoginBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(PhoneActivity.this,msg);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(LoginBean data) {
                        // Storing the hash on the cached record keeps getMd5Pwd on that record
                        // equal to the password just used.
                        data.setMd5Pwd(md5Pwd);
                        //登陆成功 存入本地
                        ACache.get(PhoneActivity.this).put("login",LoginBean.toString(data));
                        //更新订阅列表 关闭登陆界面
                        EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        Loger.e("123","登录失败------------"+errMsg);
                        ToastUtils.showShort(PhoneActivity.this,errMsg);
                    }
                });
    }


    /**
     * Requests are sent only when showTime is zero or below, that is, when no countdown is
     * running.
     */
    private void getSMSCode() {
        if (!(showTime <= 0 || showTime < 0)) {
            return;
        }
        //短信=sid+应用名+mobile
        int sid = Integer.parseInt(getString(R.string.post_sid));
        String name = getString(R.string.app_name);
        String phone = mEditPhone.getText().toString().trim();
        // Only the length is checked: exactly 11 characters, whether digits or not.
        if (!(phone.length() == 11)) {
            ToastUtils.showShort(this,"请输入正确的手机号码!!");
        } else {

            // With sid 7, app name A and phone 13800000000, the plaintext is "7A13800000000".
            String code = sid + name + phone;
            String encode = "";
            try {
                encode = AESCrypt.encrypt("YOUR_AES_KEY",code);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            mPresent.getSMSCode(sid, name, phone, encode, 0, new ShowStatusCallBack<GetSMSCode>() {
                @Override
                public void showDialog(String msg) {
                    ProgressUtils.showProgressDialog(PhoneActivity.this,msg);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(GetSMSCode data) {
                    // Starts the countdown at 60. Each message, one second later, lowers it by
                    // one, so the label first reads 59 and another code can be requested after
                    // about 60 seconds.
                    showTime = 60;
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message,1000);
                }

                @Override
                public void onFail(String errMsg) {
                    ToastUtils.showShort(PhoneActivity.this,errMsg);
                }
            });
        }
    }

    private int showTime;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity (the main thread) and may update views directly.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showTime--;
                if(mTVGetCode != null) {
                    mTVGetCode.setText(showTime + "秒");
                }
                // Each tick schedules the next until showTime reaches 0; the handler then pins it
                // at 0 and restores the retry label.
                if(showTime > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    // 倒计时结束，恢复重新获取
                    showTime = 0;
                    if(mTVGetCode != null) {
                        mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                    }
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued ticks stops the countdown from touching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_phone;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "绑定手机号";
    }
}
