package com.android.grrb.usercenter.bean;

import com.android.grrb.base.BaseBean;
import com.google.gson.Gson;

/**
 * Login response. Its JSON (see {@link #toString(LoginBean)}) is cached under "login" and read
 * back both as LoginBean and as vellavio.android.com.depends.bean.Account, so its field names
 * are the keys Account reads (uid, uType, thirdPartyLogin, md5Pwd, openId, ...).
 */
public class LoginBean extends BaseBean {

    /**
     * Not read through LoginBean, but kept so the cached JSON still carries the user id for
     * Account.
     */
    private int uid;
    private String nickName;
    private String faceUrl;
    private String mobile;
    private String phone;
    private String address;
    private int uType;
    private String openId;
    private String md5Pwd;
    private boolean thirdPartyLogin;

    public static String toString(LoginBean bean) {
        return new Gson().toJson(bean);
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getUtype() {
        return uType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMd5Pwd(String md5Pwd) {
        this.md5Pwd = md5Pwd;
    }

    public void setThirdPartyLogin(boolean thirdPartyLogin) {
        this.thirdPartyLogin = thirdPartyLogin;
    }
}
