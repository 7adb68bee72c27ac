package vellavio.android.com.depends.bean;

import com.google.gson.Gson;

/**
 * The logged-in user, read from the "login" cache entry, which holds the JSON of a
 * com.android.grrb.usercenter.bean.LoginBean. Field names must match LoginBean's.
 */
public class Account {

    private int uid;
    private String nickName;
    private String mobile;
    private String faceUrl;
    private String openId;
    private String md5Pwd;
    private int uType;
    private boolean thirdPartyLogin;

    public static Account objectFromData(String str) {
        return new Gson().fromJson(str, Account.class);
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getMd5Pwd() {
        return md5Pwd;
    }

    public int getuType() {
        return uType;
    }

    public boolean isIsThirdPartyLogin() {
        return thirdPartyLogin;
    }
}
