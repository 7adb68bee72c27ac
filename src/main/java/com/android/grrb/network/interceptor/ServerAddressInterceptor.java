package com.android.grrb.network.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at another news server: the system property
 * {@value #PROPERTY}, a base such as "http://127.0.0.1:8765". While it is set, every request goes
 * to that scheme, host and port with its own path and query; unset, the code's own URLs are used.
 */
public class ServerAddressInterceptor implements Interceptor {

    public static final String PROPERTY = "news.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
