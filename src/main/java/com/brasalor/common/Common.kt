/*
 * Holds the application context and a Handler for the whole process, so init must run before any
 * other member is used, and BaseApp calls it at startup. Handler() binds to the calling thread's
 * Looper, so init must run on the main thread for posted work to reach the UI.
 */
package com.brasalor.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

@SuppressLint("StaticFieldLeak")
object Common {

    lateinit var context: Context

    private lateinit var handler: Handler

    fun init(context: Context) {
        this.context = context
        this.handler = Handler()
    }

    /**
     * Runs the block at once on the main thread; from any other thread it is queued to the Handler
     * and runs later.
     */
    fun runOnUiThread(runnable: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { runnable() }
        } else {
            runnable()
        }
    }

    /**
     * Returns true only when the installed package has FLAG_DEBUGGABLE; a blank package name or a
     * failed lookup yields false.
     */
    fun isAppDebug(): Boolean {
        if (!context.packageName.isBlank()) {
            try {
                val applicationInfo = context
                        .packageManager
                        .getApplicationInfo(context.packageName, 0)
                return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

        }
        return false
    }
}
