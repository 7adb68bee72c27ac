package com.android.grrb.network.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.grrb.ReadApplication;
import com.android.grrb.network.interceptor.DownLoadListener;
import com.android.grrb.network.interceptor.ServerAddressInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update APK) with OkHttp on a background thread. The listener set through
 * getInstance (or the one passed to download) hears onStart(length), onProgress(0..100, 100 once
 * the file is complete) and onFail(message), all on the main thread.
 */
public class DownLoadUtils {

    private static final DownLoadUtils INSTANCE = new DownLoadUtils();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static volatile DownLoadListener sListener;
    private static OkHttpClient sClient;

    private DownLoadUtils() {
    }

    /**
     * Sets the listener of the following downloads.
     */
    public static DownLoadUtils getInstance(DownLoadListener listener) {
        sListener = listener;
        return INSTANCE;
    }

    /**
     * Folder for downloaded APKs: "apk" under the app's external files dir, or under its cache dir
     * when external storage is not available. Created if missing.
     */
    public static String getApkPath() {
        Context context = ReadApplication.getInstance();
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getCacheDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Downloads url into file, replacing its content.
     *
     * @param listener the listener of this download, or null for the one set by getInstance
     */
    public static void download(String url, File file, DownLoadListener listener) {
        final DownLoadListener target = listener != null ? listener : sListener;
        if (TextUtils.isEmpty(url) || file == null) {
            postFail(target, "下载地址为空");
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFail(target, e.getMessage());
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(target, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        postFail(target, "下载失败：" + response.code());
                        return;
                    }
                    long length = body.contentLength();
                    post(() -> {
                        if (target != null) {
                            target.onStart(length);
                        }
                    });
                    writeFile(body.byteStream(), file, length, target);
                    post(() -> {
                        if (target != null) {
                            target.onProgress(100);
                        }
                    });
                } catch (IOException e) {
                    postFail(target, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Copies the body into the file, reporting each new percent below 100 when the length is
     * known.
     */
    private static void writeFile(InputStream in, File file, long length, DownLoadListener target) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8 * 1024];
            long written = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (length > 0) {
                    int percent = (int) Math.min(99, written * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(() -> {
                            if (target != null) {
                                target.onProgress(percent);
                            }
                        });
                    }
                }
            }
            out.flush();
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            // Built like HttpService's client, so the server setting applies to downloads too.
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(new ServerAddressInterceptor())
                    .build();
        }
        return sClient;
    }

    private static void postFail(DownLoadListener target, String message) {
        post(() -> {
            if (target != null) {
                target.onFail(message);
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
