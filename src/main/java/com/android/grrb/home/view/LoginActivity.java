/*
 * Runs the login screen: it checks the phone and password fields, hashes and signs them, and
 * passes them to a UserCenterPresentImp, which reports back through this activity's
 * ShowStatusCallBack methods. The QQ, WeChat and Sina buttons go through ThirdPartyLoginHelper,
 * also with this activity as the callback, so both paths end in onSuccess or onFail. The
 * isThirdPartyLogin flag is the shared state that tells onSuccess which path produced the result,
 * so it must be set before each request starts. A successful login is cached, announced through
 * several EventBus events, and closes the screen. A NotifyLogin event can also fill the fields and
 * log in directly.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.grrb.ActivityUtils;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.utils.ThirdPartyLoginHelper;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.utils.BindEventBus;
import com.android.grrb.utils.Loger;
import com.android.grrb.utils.MessageEvent;
import com.android.grrb.viewutils.ProgressUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 登录
 *
 */
@BindEventBus
public class LoginActivity extends BaseActivity implements ShowStatusCallBack<LoginBean> {

    /**
     * These fields are filled by LoginActivity_ViewBinding from the layout. Every one of the ten
     * is looked up as required, so a missing id fails at bind time rather than at first use.
     */
    @BindView(R.id.edt_phone)
    EditText mEditPhone;
    @BindView(R.id.edt_password)
    EditText mEditPasswrod;
    @BindView(R.id.text_forget_password)
    TextView mTVForgetPasswrod;
    @BindView(R.id.text_regist)
    TextView mTVRegist;
    @BindView(R.id.text_login)
    TextView mTVLogin;
    @BindView(R.id.tv_protocol_html)
    TextView mTVProtocol;
    @BindView(R.id.layout_login_qq)
    View mLayoutLoginQQ;
    @BindView(R.id.layout_login_wx)
    View mLayoutLoginWX;
    @BindView(R.id.layout_login_sina)
    View mLayoutLoginSINA;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;//用户协议
    /**
     * Holds the MD5 of the last password passed to login, so that onSuccess can store it on the
     * bean for phone logins.
     */
    private String pwd_md5;
    private String mStringExtra;
    /**
     * True while a QQ, WeChat or Sina login is pending. login() resets it, so a later password
     * login is never recorded as third-party.
     */
    private boolean isThirdPartyLogin = false;

    @Override
    protected void initData(Intent intent) {
        mStringExtra = intent.getStringExtra("intent_key_newsdetails");
        super.initData(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    private UserCenterPresentImp mPresent;

    @Override
    protected void initNet() {
        super.initNet();
        // login() calls this presenter, so calling it before initNet would dereference a null
        // mPresent.
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The agreement checkbox state is kept in the "file_name_sp" preferences across launches,
        // and it starts unchecked when nothing has been saved.
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        boolean isFirst = SharedPreferencesUtil.getBoolean("sp_key_isfirst_checkbox", false);
        mCheckBox.setChecked(isFirst);
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Selects the same "file_name_sp" file before writing, matching the read in initView.
            SharedPreferencesUtil.newInstance(LoginActivity.this, "file_name_sp");
            SharedPreferencesUtil.saveBoolean("sp_key_isfirst_checkbox", isChecked);
        });
        mTVLogin.setOnClickListener(view -> {
            // Nothing is sent until the user agreement is accepted.
            if (!mCheckBox.isChecked()) {
                ToastUtils.showShort(LoginActivity.this, getString(R.string.login_allow_user_ruler));
                return;
            }
            if (!TextUtils.isEmpty(mEditPhone.getText().toString()) && !TextUtils.isEmpty(mEditPasswrod.getText().toString())) {
                // Rejects a phone under 6 characters or a password over 15. For example, an
                // 11-digit phone with a 16-character password is refused here, and no request is
                // made.
                if (mEditPhone.getText().toString().length() < 6 || mEditPasswrod.getText().toString().length() > 15) {
                    ToastUtils.showShort(LoginActivity.this, getString(R.string.END_PHONE_LENTH_ERROR_INFO));
                    return;
                }
                isThirdPartyLogin = false;
                login(mEditPhone.getText().toString(), mEditPasswrod.getText().toString());
            } else {
                ToastUtils.showShort(LoginActivity.this, getString(R.string.END_PHONE_LENTH_ERROR_NO_INFO));
            }
        });
        mTVRegist.setOnClickListener(view -> {
            ActivityUtils.routeRegistActivity(this);
        });
        mTVProtocol.setOnClickListener(view -> {
            ActivityUtils.routeLinkWebviewActivity(this, getWebUrl() + "/protocol.html");
        });
        mTVForgetPasswrod.setOnClickListener(view -> {
            ActivityUtils.routeForgetPwdActivity(this);
        });
        mLayoutLoginQQ.setOnClickListener(view -> {
            // Marks the pending result as third-party before the helper starts, because the helper
            // reports to this activity's onSuccess.
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance().LoginQQ(LoginActivity.this, LoginActivity.this);
        });

        mLayoutLoginWX.setOnClickListener(view -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance().LoginWeChat(LoginActivity.this, LoginActivity.this);
        });
        mLayoutLoginSINA.setOnClickListener(view -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance().LoginSina(LoginActivity.this, LoginActivity.this);
        });
    }


    /**
     * 登陆
     *
     * @param mobile
     * @param pwd
     */
    private void login(String mobile, String pwd) {
        // The flag is also reset here, so logins started by NotifyLogin count as password logins.
        isThirdPartyLogin = false;
        // The server receives the MD5 hash, never the raw password. The signature input is the
        // post_sid string, the phone and that hash, joined in that order.
        pwd_md5 = MD5Util.md5(pwd);
        String orig1 = ((getString(R.string.post_sid)) + mobile + pwd_md5);
        String sign = null;
        try {
            sign = AESCrypt.encrypt("AES_KEY_PLACEHOLDER", orig1);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // On an encryption error the request is still sent, with an empty signature.
            sign = "";
        }
        // post_sid must hold a decimal integer, or parseInt throws NumberFormatException.
        mPresent.login(Integer.parseInt(getString(R.string.post_sid)), mobile, pwd_md5, sign, 0, this);
    }

    @Override
    public void onSuccess(LoginBean bean) {
        // Third-party results are flagged and password results carry the stored MD5, so the cached
        // bean records how the user signed in.
        if (isThirdPartyLogin) {
            Loger.e("123", "--------------------------密码为空,是第三方登陆");
            bean.setThirdPartyLogin(true);
        } else {
            Loger.e("123", "--------------------------有密码,是手机号码登陆");
            bean.setMd5Pwd(pwd_md5);
        }
        // The bean is cached under the "login" key before the events below are posted, so any
        // subscriber that reads the cache on these events sees the new login.
        ACache.get(this).put("login", LoginBean.toString(bean));
        EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());

        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribeWeMedia());
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewWriteCookie());
        EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());
        ReadApplication.getInstance().getUserInfo().getPhone();
        // If the account has no mobile number, the user is sent to the user-info screen. The login
        // screen closes either way.
        String mobile = getAccountInfo().getMobile();
        if (mobile == null || mobile.equals("")) {
            ActivityUtils.routeUserInfoActivity(this);
        }
        finish();
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "登录失败------------" + msg);
        ToastUtils.showShort(LoginActivity.this, msg);
    }

    @Override
    public void showDialog(String msg) {
        ProgressUtils.showProgressDialog(this, msg);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * 收到登录通知后填入账号密码并登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyLogin(MessageEvent.NotifyLogin event) {
        Log.d("123", "关闭登录页面------------");
        // Fills both fields so the screen shows what is being submitted, then logs in without the
        // agreement and length checks that the button applies.
        mEditPhone.setText(event.getPhone());
        mEditPasswrod.setText(event.getPwd());
        login(event.getPhone(), event.getPwd());
    }
}
