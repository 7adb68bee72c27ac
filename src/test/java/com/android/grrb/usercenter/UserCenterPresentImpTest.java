/*
 * Calls UserCenterPresentImp directly against the local server and reads each result from an
 * Answer after await, as either its error text or its value. One test shows the seed user refused
 * with a wrong digest and signed in with the right one. The other requests an SMS code and reads
 * the code the server issued from its data. It then shows registration refused with a different
 * code and accepted with the issued one, after which the new account signs in with the nickname
 * given at registration.
 */
package com.android.grrb.usercenter;

import com.android.grrb.Answer;
import com.android.grrb.NewsServerRule;
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.bean.RegistBean;
import com.android.grrb.usercenter.present.UserCenterPresentImp;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Signing in and registering as LoginActivity and RegistActivity call the presenter: passwords
 * go out as their MD5, the register call's arguments in RegistActivity's order.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterPresentImpTest {

    /**
     * A static class rule, so one server runs for both tests.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /** MD5 of "123456", the password of the seed's user 13800000001. */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * JUnit builds a new instance for each test, so each test gets its own presenter.
     */
    private final UserCenterPresentImp present = new UserCenterPresentImp();

    /**
     * Passes 1, "sign" and 0 through unchanged and returns the Answer once await returns, carrying
     * either error or value.
     */
    private Answer<LoginBean> login(String mobile, String md5Password) {
        Answer<LoginBean> answer = new Answer<>();
        present.login(1, mobile, md5Password, "sign", 0, answer);
        return answer.await();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // A well-formed 32-digit hex digest that isn't the seed user's brings back the server's
        // message for a wrong mobile or password.
        assertEquals("手机号或密码错误", login("13800000001", "0123456789abcdef0123456789abcdef").error);

        LoginBean user = login("13800000001", MD5_123456).value;
        assertEquals("13800000001", user.getMobile());
        assertEquals("张明", user.getNickName());
    }

    @Test
    public void registeringTakesTheSmsCodeSentToTheMobile() {
        String mobile = "13900000001";
        Answer<GetSMSCode> sent = new Answer<>();
        present.getSMSCode(1, "新闻阅读", mobile, "sign", 0, sent);
        assertNull(sent.await().error);
        String code = SERVER.server().data().smsCode(mobile);
        // Adds one and wraps to six digits, so the result always differs from the issued code and
        // keeps its form: "000123" becomes "000124", and "999999" becomes "000000".
        String wrongCode = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);

        Answer<RegistBean> refused = new Answer<>();
        // The arguments go in RegistActivity's order: mobile, code, nickname, then password
        // digest.
        present.regist(1, mobile, wrongCode, "139****0001", MD5_123456, "sign", 0, refused);
        assertEquals("验证码错误", refused.await().error);

        Answer<RegistBean> registered = new Answer<>();
        present.regist(1, mobile, code, "139****0001", MD5_123456, "sign", 0, registered);
        assertNull(registered.await().error);
        assertEquals("139****0001", login(mobile, MD5_123456).value.getNickName());
    }
}
