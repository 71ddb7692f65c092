package com.brasalor.common.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * Holds the application context that BluetoothUtils reaches the Bluetooth service through. set
 * must run first (App.onCreate).
 */
@SuppressLint("StaticFieldLeak")
object BluetoothContext {

    lateinit var context: Context
        private set

    @JvmStatic
    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
