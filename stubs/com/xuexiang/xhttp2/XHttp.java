// Replacement for XHttp2: the HTTP settings (time-out in ms) and the OkHttp client built from them.
package com.xuexiang.xhttp2;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * XHttp2 also configures a base URL, retries, cache and cookies; this client has only the
 * time-outs and logging.
 */
public final class XHttp {
    private static XHttp instance;
    private long timeout = 15000;
    private OkHttpClient client;

    private XHttp() {
    }

    public static synchronized XHttp getInstance() {
        if (instance == null) {
            instance = new XHttp();
        }
        return instance;
    }

    public long getTimeout() {
        return timeout;
    }

    /** Connect, read and write time-out, in milliseconds. */
    public synchronized void setTimeout(long timeout) {
        this.timeout = timeout;
        client = null;
    }

    synchronized void rebuild() {
        client = null;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS);
            final String tag = XHttpSDK.getLogTag();
            if (tag != null) {
                // Logs method, URL and code only; XHttp2's debug interceptor also logs headers and
                // bodies.
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Log.d(tag, "--> " + request.method() + " " + request.url());
                        Response response = chain.proceed(request);
                        Log.d(tag, "<-- " + response.code() + " " + request.url());
                        return response;
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }
}
