// Replacement for classicbt: the library's log helper.
package com.allenliu.classicbt;

import android.util.Log;

public final class CLog {
    private static final String TAG = "classicbt";

    private CLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
