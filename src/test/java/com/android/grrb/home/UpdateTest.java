package com.android.grrb.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.grrb.FromStart;
import com.android.grrb.HomeActivity;
import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.network.download.DownLoadUtils;
import com.android.grrb.usercenter.view.SettingActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app update: offered when the config names a newer version, downloaded by UpdateService
 * with its notification, then handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    @Before
    public void bindTheRealService() throws Exception {
        // BaseActivity binds UpdateService; Robolectric creates and binds it only when asked to.
        System.setProperty("robolectric.bindRealServices", "true");
        // FileProvider keeps the folders of the first app it served, an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void restore() {
        System.clearProperty("robolectric.bindRealServices");
        SERVER.server().release();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        SERVER.server().data().setAndroidVer("1.5.9");
        SERVER.server().data().setForceUpdate(0);
    }

    private static String title() {
        return ((TextView) FromStart.dialog().findViewById(R.id.tv_title)).getText().toString();
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * Accepts the update offered and runs the app until UpdateService has posted its notification
     * (the download has just begun); returns it.
     */
    private static Notification accept() {
        // The stand-in's file is small enough to arrive before the app is connected to the service,
        // which a real download never does: the server waits until it is.
        SERVER.server().hold();
        FromStart.dialog().findViewById(R.id.tv_confirm).performClick();
        while (shadowOf(notifications()).getAllNotifications().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        shadowOf(Looper.getMainLooper()).idle();
        SERVER.server().release();
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    /**
     * The update's file, where UpdateService puts version 9.9.9.
     */
    private static File apk() {
        return new File(DownLoadUtils.getApkPath(), "jcrb_9.9.9.apk");
    }

    /**
     * The bytes the stand-in serves for the config's update link.
     */
    private static byte[] served() throws Exception {
        try (InputStream in = new URL(SERVER.server().address() + "/download/news-reader.apk").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndDownloadedWithItsNotification() throws Exception {
        SERVER.server().data().setAndroidVer("9.9.9");
        HomeActivity home = FromStart.home();
        assertEquals("发现新版本 9.9.9", title());

        Notification notification = accept();
        assertEquals(R.layout.update, notification.bigContentView.getLayoutId());
        FromStart.settleUntil(() -> shadowOf(notifications()).getAllNotifications().isEmpty() && FromStart.dialog() != null);
        assertArrayEquals(served(), Files.readAllBytes(apk().toPath()));

        // Installing needs "install unknown apps", which the app has not been given.
        assertEquals("提示", title());
        FromStart.dialog().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        while (started.requestCode == -1) {
            started = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(10086, started.requestCode);
        Intent settings = started.intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void putOffAtStartTheUpdateFromTheSettingsOpensTheInstaller() throws Exception {
        SERVER.server().data().setAndroidVer("9.9.9");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        HomeActivity home = FromStart.home();
        FromStart.dialog().findViewById(R.id.tv_cancel).performClick();
        assertNull(FromStart.dialog());
        assertFalse(home.isFinishing());

        SettingActivity settings = FromStart.settings(home);
        settings.findViewById(R.id.layout_update).performClick();
        assertEquals("发现新版本 9.9.9", title());
        accept();
        FromStart.settleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);

        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(FileProvider.getUriForFile(settings, "com.zycx.jcrb.android.cameraProvider", apk()), install.getData());
        assertArrayEquals(served(), Files.readAllBytes(apk().toPath()));
    }

    @Test
    public void tappingTheNotificationWhileItDownloadsTakesItDown() throws Exception {
        SERVER.server().data().setAndroidVer("9.9.9");
        FromStart.home();
        // A server that takes the request and does not answer keeps the download going.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("news.server", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            Notification notification = accept();
            notification.contentIntent.send();
            NewsServerRule.settle(500);
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        } finally {
            // Once that server is gone the download fails, and the service is let go.
            silent.close();
            FromStart.settleUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
            System.setProperty("news.server", SERVER.server().address());
        }
    }

    @Test
    public void noUpdateIsOfferedWhenTheVersionsMatch() {
        HomeActivity home = FromStart.home();
        assertNull(FromStart.dialog());

        SettingActivity settings = FromStart.settings(home);
        settings.findViewById(R.id.layout_update).performClick();
        assertEquals("已经是最新版本了!!!", ShadowToast.getTextOfLatestToast());
        assertNull(FromStart.dialog());
    }

    @Test
    public void afterAnHourInTheBackgroundANewVersionIsOffered() {
        HomeActivity home = FromStart.home();
        assertNull(FromStart.dialog());
        SERVER.server().data().setAndroidVer("9.9.9");

        FromStart.controller(home).pause().stop();
        // An hour passes: the time the app saved on going to the background moves an hour back.
        SharedPreferencesUtil.newInstance(home, "file_name_sp_time");
        long wentAway = Long.parseLong(SharedPreferencesUtil.getString("sp_key_background_time", ""));
        SharedPreferencesUtil.saveString("sp_key_background_time", String.valueOf(wentAway - Duration.ofMinutes(61).toMillis()));
        FromStart.controller(home).restart().start().resume();
        FromStart.settleUntil(() -> FromStart.dialog() != null);
        assertEquals("发现新版本 9.9.9", title());
    }

    @Test
    public void aForcedUpdateStopsTheStart() {
        SERVER.server().data().setAndroidVer("9.9.9");
        SERVER.server().data().setForceUpdate(1);
        Activity splash = FromStart.launch();
        FromStart.settleUntil(() -> FromStart.dialog() != null);
        assertEquals("发现新版本 9.9.9", title());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        FromStart.dialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
