/*
 * Builds URLs for pages shown in a WebView and signs the user and device IDs for them. Each
 * signature is an MD5 of an ID followed by app_key, and a zero user ID or an empty device ID
 * leaves its signature empty. getLinkNewsUrl hands off to getUrl, which computes both signatures
 * and passes them to setCookie. setCookie clears the WebView cookie store, writes userID,
 * userIDSign, deviceID and deviceSign for the URL, persists them and returns the URL after
 * ActivityUtils.getUrlAndCurrentTime. setUrlParams puts the device values into the query string
 * instead of into cookies.
 */
package com.android.grrb.base;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.grrb.ActivityUtils;
import com.android.grrb.umeng.UmengHelper;
import com.just.agentweb.AgentWeb;

import com.android.grrb.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;

public abstract class WebViewBaseActivity extends BaseActivity {
    private double downLenght = 0;
    private double upLenght = 0;
    /**
     * Key appended to each value before hashing; for example, ID 42 is hashed as the string "42"
     * followed by this key.
     */
    public static final String app_key = "APP_KEY_PLACEHOLDER";
    /**
     * The article ID fills getUrl's user-ID slot, so it becomes the userID cookie and is signed as
     * one.
     */
    public static String getLinkNewsUrl(String link, int articleId) {
        return getUrl(link, articleId);
    }
    /**
     * When the URL already ends in "?", the parameters are appended directly; when it already has a
     * query, they follow an "&". Otherwise a "?" is added first. An empty device ID yields
     * "deviceID=&deviceSign=".
     */
    protected static String setUrlParams(String url, int articleId) {
        String userIdSign = "";
        if (articleId != 0) {//ID不为0时计算签名
            userIdSign = MD5Util.md5(articleId + app_key);
        }

        String deviceID = UmengHelper.getAppToken();
        String deviceSign = "";
        if(!TextUtils.isEmpty(deviceID)){
            deviceSign = MD5Util.md5(deviceID + app_key);
        }

        if (url.endsWith("?")) {
            url = url + "deviceID=" + deviceID + "&deviceSign=" + deviceSign;
        } else if (url.contains("?")) {// 已带参数（如 t=）时不能再加一个 ?
            url = url + "&deviceID=" + deviceID + "&deviceSign=" + deviceSign;
        } else {
            url = url + "?deviceID=" + deviceID + "&deviceSign=" + deviceSign;
        }
        return url;
    }
    protected static String getUrl(String url,int userId) {
        String userIdSign = "";
        if (userId != 0) {//用户ID不为0时计算签名
            userIdSign = MD5Util.md5(userId + app_key);
        }

        String deviceID = UmengHelper.getAppToken();
        String deviceSign = "";
        if(!TextUtils.isEmpty(deviceID)){
            deviceSign = MD5Util.md5(deviceID + app_key);
        }

        return setCookie(url,userId,userIdSign,deviceID,deviceSign);
    }

    public static String setCookie(String url,int uid,String usersign,String deviceid,String devicesign) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Every cookie in the process-wide CookieManager store is wiped first, so after the call
        // only these four values remain for the WebView.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        // If one setCookie call throws, the ones after it are skipped, but the store is still
        // persisted below.
        try {
            cookieManager.setCookie(url, "userID=" + uid);
            cookieManager.setCookie(url, "userIDSign=" + usersign);
            cookieManager.setCookie(url, "deviceID=" + deviceid);
            cookieManager.setCookie(url, "deviceSign=" + devicesign);
        }catch (Exception e){
            Loger.e("123","---cookieManager.setCookie------Exception-----");
        }

        // flush() exists only from API 21; older releases persist cookies through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        return ActivityUtils.getUrlAndCurrentTime(url);
    }
    public abstract AgentWeb getWebView();
    /**
     * Display labels for the four font sizes; the same index in allFontSize gives the matching
     * size code.
     */
    public String[] allFontSizeDes = new String[]{
            "小", "中", "大", "超大"};
    public String[] allFontSize = new String[]{"sm","md","lg","hg"};
}
