// Replacement for XHttp2: set-up of the HTTP layer (application context, request logging under a tag).
package com.xuexiang.xhttp2;

import android.app.Application;
import android.content.Context;

public final class XHttpSDK {
    private static Application context;
    private static String logTag;

    private XHttpSDK() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    /** Logs each request and its response code under this tag. */
    public static void debug(String tag) {
        logTag = tag;
        XHttp.getInstance().rebuild();
    }

    static String getLogTag() {
        return logTag;
    }
}
