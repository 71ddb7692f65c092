// Replacement for XUtil: dismissing the snackbar that this class shows; the app shows none through it, so there is never one to dismiss.
package com.xuexiang.xutil.display;

public final class SnackbarUtils {
    private SnackbarUtils() {
    }

    public static void dismiss() {
    }
}
