/*
 * Runs third-party login through Umeng. A Login method asks the SDK for the user's QQ, WeChat or
 * Sina profile. A shared listener then turns the returned openid, name and avatar into a signed
 * loginByOtherEx request. The listener and the status callback are static, so the callback passed
 * to the latest Login call is the one that receives the result.
 */
package com.android.grrb.home.utils;

import android.app.Activity;
import android.content.Context;

import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.usercenter.present.UserCenterPresentImp;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.callback.ShowStatusCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.GeneralSecurityException;
import java.util.Map;

import vellavio.android.com.depends.utils.AESCrypt;

public class ThirdPartyLoginHelper {

    private static ThirdPartyLoginHelper instance=null;

    private Context mContext;
    private static UMAuthListener umAuthListener;
    static ShowStatusCallBack mCallBack = null;

    private ThirdPartyLoginHelper(){
    }

    /**
     * initListener runs whenever the outer check sees null, so the listener exists before any
     * Login method passes it to the SDK.
     */
    public static ThirdPartyLoginHelper getInstance(){
        if(instance == null){
            synchronized (ThirdPartyLoginHelper.class){
                if(instance == null){
                    instance = new ThirdPartyLoginHelper();
                }
            }
            initListener();
        }
        return instance;
    }

    private static void initListener(){
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Maps the Umeng platform to the server's login type code; any other platform
                // leaves it at 0.
                int loginType = 0;//1新浪微博，2QQ，3微信
                if(platform == SHARE_MEDIA.QQ){
                    loginType = 2;
                }else if(platform == SHARE_MEDIA.WEIXIN){
                    loginType = 3;
                }else if(platform == SHARE_MEDIA.SINA){
                    loginType = 1;
                }
                // post_sid comes from string resources and is parsed with Integer.parseInt below,
                // so it must hold only digits or that call throws.
                String post_sid = ReadApplication.getInstance().getString(R.string.post_sid);
                String openid = data.get("openid");
                String nickname = data.get("name");
                String headimage = data.get("iconurl");
                // The signature input is post_sid, openid and nickname concatenated in that order.
                // If encryption throws, sign stays empty and the request is still sent.
                String desStr = post_sid+openid+nickname;
                String sign = "";
                try {
                    sign = AESCrypt.encrypt("YOUR_AES_KEY",desStr);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // The outcome is reported through mCallBack, which holds the callback stored by
                // the most recent Login call.
                new UserCenterPresentImp().loginByOtherEx(Integer.parseInt(post_sid), openid, loginType, nickname, headimage, sign, 0,mCallBack);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Loger.e("123","----------onError----------" + "登陆失败" +"-------"+ t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
    }

    /**
     * The callback is stored before the request starts because the static listener reads it when
     * the SDK completes.
     */
    public void LoginQQ(Activity context,ShowStatusCallBack callBack){
        mContext=context;
        mCallBack=callBack;
        UMShareAPI.get(context).getPlatformInfo(context,SHARE_MEDIA.QQ,umAuthListener);
    }

    public void LoginWeChat(Activity context,ShowStatusCallBack callBack){
        mContext=context;
        mCallBack=callBack;
        UMShareAPI.get(context).getPlatformInfo(context,SHARE_MEDIA.WEIXIN,umAuthListener);
    }

    public void LoginSina(Activity context,ShowStatusCallBack callBack){
        mContext=context;
        mCallBack=callBack;
        UMShareAPI.get(context).getPlatformInfo(context,SHARE_MEDIA.SINA,umAuthListener);
    }

}
