/*
 * Registers a user with a phone number, an SMS code and a password typed twice. Tapping the code
 * link calls getSMSCode, which requests a code for an 11-character number; on success it starts a
 * 60-second countdown driven by handler messages, and further taps are ignored while the countdown
 * runs. The register button checks the four fields and that the passwords match, then calls
 * regist. regist builds a masked phone, an MD5 of the password and an encrypted signature, and
 * sends them through UserCenterPresentImp. On success the phone and password are posted on the
 * EventBus and the screen closes.
 */
package com.android.grrb.usercenter.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.RegistBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.viewutils.ProgressUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

public class RegistActivity extends BaseActivity {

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
     * Created in initNet and shared by the SMS-code and registration requests.
     */
    private UserCenterPresentImp mPresent;
    /**
     * Seconds left in the SMS countdown. While it is above zero it blocks new code requests; it
     * returns to zero when the countdown ends.
     */
    private int showTime;

    private String sign;
    /**
     * Set by regist to the MD5 of the password, or left empty when the two entries differ.
     */
    private String mPWD_md5;

    @Override
    protected void initNet() {
        super.initNet();

        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mTVGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.e("123", "-----------点击返送短信");
                getSMSCode();
            }
        });

        mRegist.setOnClickListener(v -> {

            //校验手机号
            String phone = mEditPhone.getText().toString().trim();
            // The fields are checked in order: phone, code, password, then confirmation. The first
            // empty one shows a toast and stops the click.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(this, "号码不能为空");
                return;
            }
            //校验验证码
            String code = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(this, "验证码不能为空");
                return;
            }

            //校验密码是否一致
            String pwdone = mEditPwdOne.getText().toString().trim();
            if (TextUtils.isEmpty(pwdone)) {
                ToastUtils.showShort(this, "请输入密码");
                return;
            }

            String pwdtwo = mEditPwdTwo.getText().toString().trim();
            if (TextUtils.isEmpty(pwdtwo)) {
                ToastUtils.showShort(this, "请再次输入密码");
                return;
            }

            // Both values are trimmed before comparing, so passwords that differ only in leading
            // or trailing spaces count as equal.
            if (mEditPwdOne.getText().toString().trim().equals(mEditPwdTwo.getText().toString().trim())) {
                regist();
            } else {
                ToastUtils.showShort(this, "两次密码不一致,请核对!!");
            }
        });
    }

    private void checkSMSCode() {

        String phoneCode = mEditCode.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        mPresent.checkPhoneCode(phoneCode, phone, new RequestCallback<CheckPhoneCode>() {
            @Override
            public void onSuccess(CheckPhoneCode mCheckPhoneCode) {
                Loger.e("123", "验证短信成功,准备注册------------------");
                regist();
            }

            @Override
            public void onFail(String error) {
                Loger.e("123", "验证短信失败------------------");
                ToastUtils.showShort(RegistActivity.this, error);
            }

        });
    }

    /**
     * Runs the countdown. Each message with what 1 takes a second off showTime, shows the value on
     * the link and schedules the next message one second later. At zero the link shows the resend
     * string. Example: a showTime of 60 shows 59, then 58, and the resend text appears after 60
     * ticks.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                showTime--;
                mTVGetCode.setText(showTime + "秒");

                if (showTime > 0) {
                    Message delayMsg = handler.obtainMessage(1);
                    handler.sendMessageDelayed(delayMsg, 1000);
                } else {
                    showTime = 0;
                    mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                }
            }

            super.handleMessage(msg);
        }
    };

    private void regist() {

        // APPID comes from a string resource and must parse as an int, or parseInt throws
        // NumberFormatException.
        int APPID = Integer.parseInt(getString(R.string.post_sid));
        String mobile = mEditPhone.getText().toString().trim();

        StringBuilder builder = new StringBuilder();
        // Replaces indexes 3 through 6 with asterisks, so 13812345678 becomes 138****5678. A
        // number of three characters or fewer is not masked at all.
        for (int i = 0; i < mobile.length(); i++) {

            if (i == 3 || i == 4 || i == 5 || i == 6) {
                builder.append("*");
            } else {
                builder.append(mobile.charAt(i));
            }
        }
        String mPWDOne = mEditPwdOne.getText().toString().trim();
        String mPWDTwo = mEditPwdTwo.getText().toString().trim();

        mPWD_md5 = "";
        // Only matching entries are hashed. The click handler has already checked the match, so on
        // that path this yields the MD5.
        if (mPWDOne.equals(mPWDTwo)) {
            mPWD_md5 = MD5Util.md5(mPWDTwo);
        }
        // The signature input joins APPID, the masked phone, the full phone and the password hash
        // with no separators.
        String s = APPID + builder.toString() + mobile + mPWD_md5;

        sign = "";
        try {
            sign = AESCrypt.encrypt("YOUR_AES_KEY", s);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // Sends APPID, the phone, the trimmed SMS code, the masked phone, the hash and the
        // signature; the callback also drives the progress dialog.
        mPresent.regist(APPID, mobile, mEditCode.getText().toString().trim(), builder.toString(), mPWD_md5, sign, 0, new ShowStatusCallBack<RegistBean>() {
            @Override
            public void onSuccess(RegistBean mBean) {

                Loger.e("123", "------------注册成功");

                // The plain password, not the hash, is posted with the phone on the default bus
                // before the screen closes.
                MessageEvent.NotifyLogin notifyLogin = new MessageEvent.NotifyLogin();
                notifyLogin.setPhone(mobile);
                notifyLogin.setPwd(mPWDOne);
                EventBus.getDefault().post(notifyLogin);
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(RegistActivity.this, error);

            }

            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(RegistActivity.this, msg);

            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }
        });
    }

    //获取短信验证码
    private void getSMSCode() {

        // Ignores taps while a countdown is running.
        if (showTime > 0) {
            return;
        }

        int APPID = Integer.parseInt(getString(R.string.post_sid));
        // APPKEY is the app_name string resource, used as plain text both in the request and in
        // the signature input.
        String APPKEY = getString(R.string.app_name);               //字符型
        String mobile = mEditPhone.getText().toString().trim();
        String sign = "";
        // Only an 11-character number is accepted; the characters themselves are not checked for
        // digits.
        if (mobile.length() != 11) {
            ToastUtils.showShort(this, "请输入正确的手机号码!!");
            return;
        }
        String s = APPID + APPKEY + mobile;
        try {
            sign = AESCrypt.encrypt("YOUR_AES_KEY", s);

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mPresent.getSMSCode(APPID, APPKEY, mobile, sign, 0, new ShowStatusCallBack<GetSMSCode>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(RegistActivity.this, msg);

            }

            @Override
            public void onSuccess(GetSMSCode mBean) {
                // The countdown starts only after the server confirms. The first tick comes one
                // second later and shows 59.
                showTime = 60;
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(RegistActivity.this, error);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler does not update the link after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "注册";
    }
}
