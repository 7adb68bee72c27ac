package com.android.grrb;

import android.os.Looper;

import com.android.grrb.network.interceptor.ServerAddressInterceptor;

import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.rules.ExternalResource;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the news server's stand-in for a test class and points the app's setting at it.
 */
public class NewsServerRule extends ExternalResource {

    private static NewsServer server;

    @Override
    protected void before() throws Throwable {
        server = NewsServer.start(0);
        System.setProperty(ServerAddressInterceptor.PROPERTY, server.address());
    }

    @Override
    protected void after() {
        System.clearProperty(ServerAddressInterceptor.PROPERTY);
        server.stop();
    }

    public NewsServer server() {
        return server;
    }

    /**
     * Lets {@code millis} of the app's time pass on the main looper, in real time as well, so that
     * answers from the server and delayed posts both arrive.
     */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // And until the server has answered what the app asked in that time.
        idleUntil(() -> server == null || !server.busy());
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as the app waits for the server.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
