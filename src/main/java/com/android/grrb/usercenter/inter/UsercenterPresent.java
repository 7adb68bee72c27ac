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
    void getSMSCode(int sid, String appName, String mobile, String sign, int des, ShowStatusCallBack<GetSMSCode> callBack);

    void checkPhoneCode(String code,String mobile,RequestCallback<CheckPhoneCode> callback);

    void regist(int sid, String mobile,  String code, String nickName,String password, String sign,int des,ShowStatusCallBack<RegistBean> callBack);

    void login(int sid, String mobile, String password, String sign,int type,ShowStatusCallBack<LoginBean> callBack);

    void loginByOtherEx(int sid,String code,int uType,String nickName,String faceUrl,String sign,int des,ShowStatusCallBack<LoginBean> callBack);

    void changeUserInfo(int sid, int uid, int uType, String mobile, String nickName, String password, String newPassword, String address, String faceUrl, ShowStatusCallBack<ChangeUserInfo> callBack);
}
