/*
 * Requests the app config through ConfigPresentImp with the app's post_sid and a 1080 by 1920
 * screen. The callback stores its result in config or error, and requestConfig lets the app's time
 * pass until one of them is set. The tests check the config parsed and cached, an offered version
 * that follows the server's data, and onFail firing when the server address points at a closed
 * port.
 */
package com.android.grrb.welcome;

import com.android.grrb.NewsServerRule;
import com.android.grrb.R;
import com.android.grrb.ReadApplication;
import com.android.grrb.helper.AccountHelper;
import com.android.grrb.network.interceptor.ServerAddressInterceptor;
import com.android.grrb.welcome.callback.RequestCallback;
import com.android.grrb.welcome.present.ConfigPresentImp;

import java.net.ServerSocket;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellavio.android.com.depends.bean.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigPresentImpTest {

    @ClassRule
    public static final NewsServerRule SERVER = new NewsServerRule();

    /**
     * Both fields start null in each test's fresh instance; exactly one is set when the callback
     * arrives.
     */
    private AppConfig config;
    private String error;

    private void requestConfig() {
        ReadApplication app = ReadApplication.getInstance();
        new ConfigPresentImp().getConfig(app.getString(R.string.post_sid), 1080, 1920, new RequestCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig appConfig) {
                config = appConfig;
            }

            @Override
            public void onFail(String msg) {
                // A null message is stored as "" so that the wait below still ends on failure.
                error = msg == null ? "" : msg;
            }
        });
        NewsServerRule.idleUntil(() -> config != null || error != null);
    }

    @Test
    public void theServersConfigArrivesAndIsCached() {
        requestConfig();

        assertNull(error);
        // The server's config has eight bottom channels, and the cached copy starts with "home".
        assertEquals(8, config.getConfig().getBottomChannels().size());
        AppConfig cached = AccountHelper.get().getConfigInfo();
        assertNotNull(cached);
        assertEquals("home", cached.getConfig().getBottomChannels().get(0).getType());
        assertEquals(config.getWebUrl(), ReadApplication.getInstance().getShareBaseUrl());
    }

    @Test
    public void theConfigOffersTheVersionTheServerIsSetTo() {
        SERVER.server().data().setAndroidVer("9.9.9");
        try {
            requestConfig();
        } finally {
            // Restored in finally so the server's data goes back to 1.5.9 even if the request
            // throws.
            SERVER.server().data().setAndroidVer("1.5.9");
        }

        assertEquals("9.9.9", config.getAndroidVer());
    }

    @Test
    public void withTheServerDownItReportsFailure() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The interceptor takes its server address from this system property; finally puts back
        // the real server's address for the tests that follow.
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            requestConfig();
        } finally {
            System.setProperty(ServerAddressInterceptor.PROPERTY, SERVER.server().address());
        }

        assertNull(config);
        assertNotNull(error);
    }
}
