/*
 * Reads the logged-in account and the site configuration from cached storage. getUid and
 * getUserDesign each call getAccountInfo first, which refreshes the shared mUid and mUserdesign
 * fields from the cached "login" string, so they follow the cache on every call. getWebUrl takes
 * its address from the configuration, falling back to the application's share base URL.
 */
package com.android.grrb.helper;

import android.text.TextUtils;

import com.android.grrb.ReadApplication;
import com.google.gson.Gson;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 管理登录账号及站点配置信息
 */
public class AccountHelper {
    private static AccountHelper sInstance;

    /**
     * 获取AccountHelper的实例
     */
    public static AccountHelper get() {
        if (sInstance == null) {
            sInstance = new AccountHelper();
        }
        return sInstance;
    }

    private AccountHelper() {

    }

    /**
     * 通过Cache获取账号信息
     *
     * @return 存在账号信息返回Account，否则为null
     */
    public Account getAccountInfo() {

        Account account;
        String str = ACache.get(DependsApplication.getInstance()).getAsString("login");
        if (!TextUtils.isEmpty(str)) {
            account = Account.objectFromData(str);
            // If parsing yields null, null is returned but both fields keep their previous values.
            if (null != account) {
                mUid = account.getUid();
                // The design value is the MD5 of the uid followed by a fixed suffix; uid 42 hashes
                // "42" plus that suffix.
                mUserdesign = MD5Util.md5(mUid + "YOUR_USER_DESIGN_SALT");
            }
            return account;
        } else {
            // With no cached login, both fields are reset so earlier values are not reported.
            mUid = 0;
            mUserdesign = "";
            return null;
        }
    }


    public int mUid;
    public String mUserdesign;

    public int getUid() {
        getAccountInfo();
        return mUid;
    }

    public String getUserDesign() {
        getAccountInfo();
        return mUserdesign;
    }

    public AppConfig getConfigInfo() {
        String result = ACache.get((DependsApplication.getInstance())).getAsString("cache_config");

        // The cache is tried first, then shared preferences under the same key; null is returned
        // when both are empty.
        if (TextUtils.isEmpty(result)) {
            SharedPreferencesUtil.newInstance(DependsApplication.getInstance(), "cache_config");
            result = SharedPreferencesUtil.getString("cache_config", "");
            if (!TextUtils.isEmpty(result)) {
                return new Gson().fromJson(result, AppConfig.class);
            }
        } else {
            return new Gson().fromJson(result, AppConfig.class);
        }

        return null;
    }

    public String getWebUrl() {
        if (null != getConfigInfo()) {
            // getConfigInfo runs again here, so the stored JSON is read and parsed twice.
            return getConfigInfo().getWebUrl();
        } else {
            return ReadApplication.getInstance().getShareBaseUrl();
        }
    }


}
