// Replacement for XUtil: the application context and running code on the main thread.
package com.xuexiang.xutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class XUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    private XUtil() {
    }

    /** The running application (nothing in the app calls an init, so it is looked up). */
    public static synchronized Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return context;
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
