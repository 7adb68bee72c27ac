package com.android.grrb.usercenter.inter;

import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.usercenter.bean.ChangeUserInfo;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.bean.RegistBean;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.callback.ShowStatusCallBack;

/**
 * User-center requests. Results come back only through the callback, never as return values.
 * checkPhoneCode takes the code and the phone and reports through RequestCallback, while the
 * other calls take an int and use ShowStatusCallBack.
 */
public interface UsercenterPresent {
    void getSMSCode(int AppID, String Phone, String Sign, String ChannelID, int type, ShowStatusCallBack<GetSMSCode> present);

    void checkPhoneCode(String VerityCode,String Phone,RequestCallback<CheckPhoneCode> callback);

    void regist(int AppID, String Phone,  String Pass, String VerityCode,String Description, String ClientToken,int Platform,ShowStatusCallBack<RegistBean> callBack);

    void login(int AppID, String Account, String Pass, String ClientToken,int Platform,ShowStatusCallBack<LoginBean> callBack);

    void loginByOtherEx(int AppID,String openid,int Platform,String LoginToken,String nickname,String Country,int Sex,ShowStatusCallBack<LoginBean> callBack);

    void changeUserInfo(int type, int UserID, int AppID, String Web, String FamileName, String GivenName, String IdentityNumber, String QQ, String WeChat, ShowStatusCallBack<ChangeUserInfo> callBack);
}
