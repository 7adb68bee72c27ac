/*
 * Covers the profile screen and the user-centre rows for a user signed in through LoginActivity,
 * using the UserCentre rule to start the app, log in and read the header, and NewsServerRule for
 * the server data. Most tests go through openProfile, which opens UserInfoActivity from the header
 * after signing in; each change is submitted with the tick button and counts as accepted once the
 * screen finishes. The face test plays the gallery result back through the activity shadow and
 * waits for the compressed JPEG before submitting. Afterwards the tests check the header, the
 * application's stored user info or a fresh login attempt.
 */
package com.android.grrb.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.home.view.LoginActivity;
import com.android.grrb.usercenter.view.MySubScribeActivity;
import com.android.grrb.usercenter.view.UserInfoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.depends.utils.MD5Util;

import static com.android.grrb.usercenter.UserCentre.agree;
import static com.android.grrb.usercenter.UserCentre.tap;
import static com.android.grrb.usercenter.UserCentre.tapDialog;
import static com.android.grrb.usercenter.UserCentre.tapForToast;
import static com.android.grrb.usercenter.UserCentre.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen and the rows of the user-centre tab, for a user signed in through the login
 * screen (the stand-in's 13800000001 / 123456, 13800000002 / 654321 and 13800000004 / 111111).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The password and deletion tests each use an account that no other test in this class signs
     * in with.
     */
    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * A new UserCentre per test; the tests reach the home screen through its home field after the
     * profile has been opened.
     */
    @Rule
    public final UserCentre app = new UserCentre();

    /** Starts the app, signs in and opens the profile from the header. */
    private UserInfoActivity openProfile(String mobile, String password) {
        HomeActivity home = app.start();
        // logIn comes after start and before the header tap, so the header opens the profile
        // instead of the login screen.
        app.logIn(mobile, password);
        tap(home, R.id.linear_login_top);
        return app.next(home, UserInfoActivity.class);
    }

    @Test
    public void aChangedNicknameShowsInTheHeader() {
        UserInfoActivity profile = openProfile("13800000001", "123456");
        type(profile, R.id.edit_nickname, "");
        // An empty nickname is refused with a toast.
        assertEquals("请输入昵称！！", tapForToast(profile, R.id.image_ok));

        type(profile, R.id.edit_nickname, "明明");
        tap(profile, R.id.image_ok);
        // The header is read only after the profile screen has finished.
        NewsServerRule.idleUntil(profile::isFinishing);
        assertEquals("明明", app.headerName());
    }

    @Test
    public void aFacePickedFromTheGalleryIsUploadedAndShown() throws Exception {
        UserInfoActivity profile = openProfile("13800000001", "123456");
        // Storage read permission is granted up front; the allow button below belongs to the app's
        // own tip, shown before the picker.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(profile, R.id.relative_top);
        tapDialog(R.id.layout_file);
        // The permission tip first, then the system's picker.
        tapDialog(R.id.button_allow);
        // The picker intent is started only after the tip, so the test waits for it instead of
        // reading it at once.
        NewsServerRule.idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300 by 200 green PNG in the cache dir is the picked image; its file URI comes back as
        // the result data with RESULT_OK.
        File photo = new File(profile.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Luban writes the smaller JPEG on its own thread, then hands it to the screen.
        NewsServerRule.idleUntil(() -> profile.getExternalCacheDir().list((dir, name) -> name.endsWith(".jpg")).length > 0);
        // An extra 500 ms after the JPEG appears on disk, before the tick button is tapped.
        NewsServerRule.settle(500);
        tap(profile, R.id.image_ok);
        NewsServerRule.idleUntil(profile::isFinishing);
        // The stored face URL must point under the server's files path, so the upload result has
        // replaced the user's face.
        assertTrue(ReadApplication.getInstance().getUserInfo().getFaceUrl().contains("/files/"));
    }

    @Test
    public void aChangedPasswordNeedsTheOldOne() {
        UserInfoActivity profile = openProfile("13800000002", "654321");
        type(profile, R.id.edit_oldpwd, "000000");
        type(profile, R.id.edit_newpwd_one, "abcdef");
        type(profile, R.id.edit_newpwd_two, "abcdef");
        // A wrong old password is refused with a toast even though the new entries match.
        assertEquals("原密码错误", tapForToast(profile, R.id.image_ok));

        type(profile, R.id.edit_oldpwd, "654321");
        tap(profile, R.id.image_ok);
        NewsServerRule.idleUntil(profile::isFinishing);
        // The screen has signed in again with the new password.
        assertEquals(MD5Util.md5("abcdef"), profile.getAccountInfo().getMd5Pwd());
        assertEquals("李华", app.headerName());
    }

    @Test
    public void loggingOutShowsLogInInTheHeaderAgain() {
        UserInfoActivity profile = openProfile("13800000001", "123456");
        tap(profile, R.id.text_exit_login);
        // The header returns to the log-in label only after the looper runs, so the test waits for
        // that text, then expects no stored user.
        NewsServerRule.idleUntil(() -> "点击登录".equals(app.headerName()));
        assertNull(ReadApplication.getInstance().getUserInfo());

        // With nobody signed in, the same header now leads to LoginActivity.
        tap(app.home, R.id.linear_login_top);
        app.next(app.home, LoginActivity.class);
    }

    @Test
    public void aDeletedAccountNoLongerSignsIn() {
        UserInfoActivity profile = openProfile("13800000004", "111111");
        tap(profile, R.id.text_logoffaccount);
        // Choosing text_2 in the confirm dialog keeps the account: after a settle the user is
        // still signed in.
        tapDialog(R.id.text_2);
        NewsServerRule.settle(1000);
        assertNotNull(ReadApplication.getInstance().getUserInfo());

        tap(profile, R.id.text_logoffaccount);
        // The toast count is taken before confirming, so the wait ends on the new toast and not on
        // an earlier one.
        int shown = ShadowToast.shownToastCount();
        tapDialog(R.id.text_1);
        NewsServerRule.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("注销成功！！", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", app.headerName());

        tap(app.home, R.id.linear_login_top);
        LoginActivity login = app.next(app.home, LoginActivity.class);
        agree(login, true);
        type(login, R.id.edt_phone, "13800000004");
        type(login, R.id.edt_password, "111111");
        // The deleted mobile is now unknown, giving the not-registered toast rather than the
        // wrong-password one.
        assertEquals("该手机号未注册", tapForToast(login, R.id.text_login));
    }

    @Test
    public void theSubscriptionRowOpensTheUsersSubscriptions() {
        HomeActivity home = app.start();
        app.logIn("13800000001", "123456");
        // The subscription row is on the home's user-centre tab and is tapped right after logIn,
        // without opening the profile.
        tap(home, R.id.layout_subscribe);
        MySubScribeActivity subscriptions = app.next(home, MySubScribeActivity.class);
        // The list fills asynchronously, so its adapter count is polled below instead of read at
        // once.
        RecyclerView list = subscriptions.findViewById(R.id.recycler);
        // The seed's 张明 follows two media accounts.
        NewsServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
