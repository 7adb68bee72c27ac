/*
 * Implements a password-reset screen where the user enters a phone number, an SMS code and the new
 * password twice. Tapping the code label calls getSMSCode, which sends an AES-signed request and,
 * on success, starts a 60-second countdown on the Handler; showTime blocks further requests until
 * it reaches 0. Tapping the submit button validates the four fields and calls findPWD, which
 * MD5-hashes the password, builds a signed string and passes everything to the presenter. On
 * success the activity finishes, and onDestroy clears any pending countdown ticks.
 */
package com.android.grrb.usercenter.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.ForgetPwd;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.utils.Loger;
import com.android.grrb.viewutils.ProgressUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * @desc:找回密码页面
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_get_code)
    TextView mTVGetCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.edit_pwd_one)
    EditText mEditPwdOne;
    @BindView(R.id.edit_pwd_two)
    EditText mEditPwdTwo;
    @BindView(R.id.btn_regist)
    Button mRegist;

    /**
     * Created in initNet and used by every network request on this screen.
     */
    private UserCenterPresentImp mPresent;

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Every tap goes to getSMSCode, which itself ignores taps while a countdown is running.
        mTVGetCode.setOnClickListener(view -> {
            Loger.e("123", "-----------点击返送短信");
            getSMSCode();
        });

        // Checks run in field order and stop at the first failure, so one toast shows per tap.
        // Values are trimmed, so a field holding only spaces counts as empty, and passwords that
        // differ only in outer spaces count as equal.
        mRegist.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
                ToastUtils.showShort(this, "号码不能为空");
                return;
            } else if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                ToastUtils.showShort(this, "验证码不能为空");
                return;
            } else if (TextUtils.isEmpty(mEditPwdOne.getText().toString().trim())) {
                ToastUtils.showShort(this, "请输入密码");
                return;
            } else if (TextUtils.isEmpty(mEditPwdTwo.getText().toString().trim())) {
                ToastUtils.showShort(this, "请再次输入密码");
                return;
            } else if (!mEditPwdOne.getText().toString().trim().equals(mEditPwdTwo.getText().toString().trim())) {
                ToastUtils.showShort(this, "两次密码不一致,请核对!!");
                return;
            }
            // The SMS code is not checked separately here; it is sent along with the reset
            // request.
            findPWD();
        });

    }


    /**
     * 验证短信
     */
    private void checkSMSCode() {
        String smsCode = mEditCode.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        mPresent.checkPhoneCode(smsCode, phone, new RequestCallback<CheckPhoneCode>() {
            @Override
            public void onSuccess(CheckPhoneCode data) {
                Loger.e("123", "验证短信成功,准备找回密码------------------");
                findPWD();
            }

            @Override
            public void onFail(String msg) {
                Loger.e("123", "验证短信失败------------------");
                ToastUtils.showShort(ForgetPwdActivity.this, msg);
            }
        });
    }


    /**
     * 找回密码
     */
    private void findPWD() {
        // The service id comes from a string resource; parseInt throws NumberFormatException if
        // that resource is not a decimal integer.
        int post_sid = Integer.parseInt(getString(R.string.post_sid));
        String phone = mEditPhone.getText().toString().trim();
        StringBuilder replaceNum = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (i == 3 || i == 4 || i == 5 || i == 6) {
                replaceNum.append("*");
            } else {
                replaceNum.append(phone.charAt(i));
            }
        }
        String pwd_first = mEditPwdOne.getText().toString().trim();
        String pwd_second = mEditPwdTwo.getText().toString().trim();
        // Repeats the click handler's match check, so this method rejects mismatched passwords no
        // matter who calls it.
        if (pwd_first.equals(pwd_second)) {
            // Only the MD5 digest of the password is sent, both as its own field and inside the
            // signed string.
            String pwd = MD5Util.md5(pwd_second);

            // The signed text is id, phone and hash joined by '|', e.g. id 1 and phone 13800000000
            // give 1|13800000000|<digest>.
            String post_psw = post_sid + "|" + phone + "|" + pwd;
            String post_sign_meg = "";
            //加密
            try {
                // If encryption throws, the trace is printed and the request still goes out with
                // post_sign_meg unchanged from its initial value.
                post_sign_meg = AESCrypt.encrypt("AES_KEY_PLACEHOLDER", post_psw);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // The callbacks show and hide a progress dialog around the request. On success the
            // screen is closed and a toast tells the user to log in; on failure the server message
            // is shown.
            mPresent.forgetUserPwd(post_sid, phone, mEditCode.getText().toString().trim(), pwd, post_sign_meg, 0, new ShowStatusCallBack<ForgetPwd>() {
                @Override
                public void onSuccess(ForgetPwd data) {
                    Loger.e("123", "------------找回成功");
                    ForgetPwdActivity.this.finish();
                    ToastUtils.showShort(ForgetPwdActivity.this,"修改密码成功！！请登录");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(ForgetPwdActivity.this, msg);
                }

                @Override
                public void showDialog(String msg) {
                    ProgressUtils.showProgressDialog(ForgetPwdActivity.this, msg);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }
            });
        } else {
            ToastUtils.showShort(this, "两次密码出入不一致，请重新输入！！");
        }
    }


    /**
     * 获取短信验证码
     */
    private void getSMSCode() {
        // A positive showTime means a countdown is still running, so repeat taps send nothing
        // until it reaches 0.
        if (showTime > 0) {
            return;
        }
        int post_sid = Integer.parseInt(getString(R.string.post_sid));
        String appName = getString(R.string.app_name);
        String phone = mEditPhone.getText().toString().trim();

        // Only the length is checked, so any 11-character input passes, whether or not it is all
        // digits.
        if (phone.length() != 11) {
            ToastUtils.showShort(this, "请输入正确的手机号码!!");
            return;
        }

        // Unlike findPWD, the parts are joined without separators, e.g. id 1, app name A and phone
        // 13800000000 give 1A13800000000.
        String smsCode = post_sid + appName + phone;

        //加密
        String post_sign_msg = "";
        try {
            post_sign_msg = AESCrypt.encrypt("AES_KEY_PLACEHOLDER", smsCode);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        mPresent.getSMSCode(post_sid, appName, phone, post_sign_msg, 0, new ShowStatusCallBack<GetSMSCode>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(ForgetPwdActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(GetSMSCode data) {
                //发送成功
                showTime = 60;
                // showTime has just been set to 60, and the first tick fires one second later, so
                // the label first reads 59秒.
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(ForgetPwdActivity.this, msg);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected String initTitle() {
        return "找回密码";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    /**
     * Seconds left before another code may be requested; 0, the default, means a request is
     * allowed.
     */
    private int showTime;

    /**
     * Created when the activity is constructed, so it uses the main thread's looper and each tick
     * runs on the UI thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Each what==1 message is one second: decrement, show the remainder, and post the
                // next tick while time remains. Starting from 60, the label runs from 59秒 to 1秒
                // and then switches to the retry text.
                showTime--;
                // A late tick can arrive after the views are unbound and set to null, so the label
                // is updated only when it is present.
                if (mTVGetCode != null) {
                    mTVGetCode.setText((showTime + "秒"));
                }
                if (showTime > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    // Resets to exactly 0 so that getSMSCode accepts the next tap.
                    showTime = 0;
                    if (mTVGetCode != null) {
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
        // Drops queued ticks so the countdown stops touching this activity once it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
