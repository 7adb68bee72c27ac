/*
 * Exercises sign-in, registration and password reset through the screens reached from the
 * user-centre tab. The UserCentre rule starts the app and reads the header name, and
 * NewsServerRule's server holds the accounts and the SMS codes. Each test opens LoginActivity with
 * openLogin, then uses UserCentre's static helpers to tick the agreement, type into fields and
 * tap, reading refusals from toasts. Success is judged by the activity finishing, the
 * application's stored user info and the header text, so the tests wait with idleUntil for
 * finishing before reading the header. The registration and reset tests take the issued code
 * straight from the server's data.
 */
package com.android.grrb.usercenter;

import android.os.Looper;
import android.widget.TextView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.home.view.LoginActivity;
import com.android.grrb.usercenter.view.ForgetPwdActivity;
import com.android.grrb.usercenter.view.RegistActivity;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.android.grrb.usercenter.UserCentre.agree;
import static com.android.grrb.usercenter.UserCentre.tap;
import static com.android.grrb.usercenter.UserCentre.tapForToast;
import static com.android.grrb.usercenter.UserCentre.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in, registering and resetting the password from the user-centre tab, against the
 * stand-in's accounts (13800000001 / 123456 is 张明, 13800000002 / 654321 is 李华).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server for the whole class; the UserCentre rule below is an instance field, so JUnit
     * gives each test a new one.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    @Rule
    public final UserCentre app = new UserCentre();

    /**
     * Starts the app, taps the login row on home and returns the LoginActivity that app.next
     * builds from the intent Home started.
     */
    private LoginActivity openLogin() {
        HomeActivity home = app.start();
        tap(home, R.id.layout_login);
        return app.next(home, LoginActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneShowsTheUserInTheHeader() {
        LoginActivity login = openLogin();
        assertNull(app.headerName());
        // With the agreement unticked, the agreement toast comes first even though both fields are
        // filled.
        agree(login, false);
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_password, "654321");
        assertEquals("请先阅读并同意用户协议", tapForToast(login, R.id.text_login));

        agree(login, true);
        type(login, R.id.edt_password, "");
        // The refusals traced here come in order: agreement, then empty fields, then length; a
        // 5-digit phone with a 6-digit password fails the length check.
        assertEquals("请输入手机号和密码", tapForToast(login, R.id.text_login));
        type(login, R.id.edt_phone, "13800");
        type(login, R.id.edt_password, "123456");
        assertEquals("手机号或密码长度不正确", tapForToast(login, R.id.text_login));

        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_password, "654321");
        // A well-formed but wrong password gets the wrong-credentials toast; the screen stays open
        // and no user info is stored.
        assertEquals("手机号或密码错误", tapForToast(login, R.id.text_login));
        assertFalse(login.isFinishing());
        assertNull(ReadApplication.getInstance().getUserInfo());

        type(login, R.id.edt_password, "123456");
        tap(login, R.id.text_login);
        // idleUntil runs the main looper until the login screen finishes, and only then are the
        // header and the account checked.
        NewsServerRule.idleUntil(login::isFinishing);
        assertEquals("张明", app.headerName());
        assertEquals("13800000001", login.getAccountInfo().getMobile());
    }

    /**
     * Each of the three third-party buttons gets 1000 ms; none of them may start an activity,
     * finish the screen or store a user.
     */
    @Test
    public void thirdPartySignInFindsNoPlatformAndLeavesTheUserOut() {
        LoginActivity login = openLogin();
        for (int id : new int[]{R.id.layout_login_qq, R.id.layout_login_wx, R.id.layout_login_sina}) {
            tap(login, id);
            NewsServerRule.settle(1000);
        }
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ReadApplication.getInstance().getUserInfo());
    }

    @Test
    public void registeringTakesTheCodeSentToTheMobileAndSignsIn() {
        LoginActivity login = openLogin();
        tap(login, R.id.text_regist);
        RegistActivity regist = app.next(login, RegistActivity.class);
        String mobile = "13900000010";
        type(regist, R.id.edit_phone, mobile);
        tap(regist, R.id.tv_get_code);
        TextView resend = regist.findViewById(R.id.tv_get_code);
        // Waits until the button shows the seconds suffix; the first value seen must be 59
        // seconds.
        UserCentre.settleUntil(() -> resend.getText().toString().endsWith("秒"));
        assertEquals("59秒", resend.getText().toString());
        String code = SERVER.server().data().smsCode(mobile);
        // A second tap during the countdown must not issue a new code; the loop then advances the
        // main looper one second at a time, for at most 70, until the resend label returns.
        tap(regist, R.id.tv_get_code);
        for (int second = 0; second < 70 && !"重新获取".contentEquals(resend.getText()); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("重新获取", resend.getText().toString());
        assertEquals("no second code while counting down", code, SERVER.server().data().smsCode(mobile));

        // Types a code that is surely wrong: the real code plus one, wrapped to six digits, e.g.
        // 999999 becomes 000000 and 012345 becomes 012346.
        type(regist, R.id.edit_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        type(regist, R.id.edit_pwd_one, "abc123");
        type(regist, R.id.edit_pwd_two, "abc123");
        assertEquals("验证码错误", tapForToast(regist, R.id.btn_regist));
        assertFalse(regist.isFinishing());

        type(regist, R.id.edit_code, code);
        tap(regist, R.id.btn_regist);
        // Registration signs in and closes both screens, so the wait needs both to finish; the
        // header then shows the mobile with its first three and last four digits and the middle
        // four masked.
        NewsServerRule.idleUntil(() -> regist.isFinishing() && login.isFinishing());
        assertEquals("139****0010", app.headerName());
    }

    /**
     * The reset screen checks that the two new entries match, finishes on success, and afterwards
     * the old password is refused while the new one signs in.
     */
    @Test
    public void aResetPasswordSignsInWhereTheOldOneNoLongerDoes() {
        LoginActivity login = openLogin();
        tap(login, R.id.text_forget_password);
        ForgetPwdActivity forget = app.next(login, ForgetPwdActivity.class);
        String mobile = "13800000002";
        type(forget, R.id.edit_phone, mobile);
        tap(forget, R.id.tv_get_code);
        // Waits until the server has stored a code for this mobile, then types that code.
        NewsServerRule.idleUntil(() -> SERVER.server().data().smsCode(mobile) != null);
        type(forget, R.id.edit_code, SERVER.server().data().smsCode(mobile));
        type(forget, R.id.edit_pwd_one, "qwerty");
        type(forget, R.id.edit_pwd_two, "qwertz");
        assertEquals("两次密码不一致,请核对!!", tapForToast(forget, R.id.btn_regist));
        type(forget, R.id.edit_pwd_two, "qwerty");
        assertEquals("修改密码成功！！请登录", tapForToast(forget, R.id.btn_regist));
        assertTrue(forget.isFinishing());

        // Back on the login screen, which stayed open; the agreement is ticked because login
        // checks it before the fields.
        agree(login, true);
        type(login, R.id.edt_phone, mobile);
        type(login, R.id.edt_password, "654321");
        assertEquals("手机号或密码错误", tapForToast(login, R.id.text_login));
        type(login, R.id.edt_password, "qwerty");
        tap(login, R.id.text_login);
        NewsServerRule.idleUntil(login::isFinishing);
        assertEquals("李华", app.headerName());
    }
}
