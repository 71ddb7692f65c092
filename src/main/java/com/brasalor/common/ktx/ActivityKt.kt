/*
 * These are extension helpers that build Intents from an Activity, a Fragment or any object and
 * then start them. The with* functions put one extra into the same Intent and return it, so they
 * can be chained after buildIntent.
 */
@file:JvmName("ActivityKt")

package com.brasalor.common.ktx

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable

// Activity相关封装

/**
 * 相当于 startActivity(Intent(context, clazz))
 */
fun Activity.startActivity(clazz: Class<out Activity>) {
    startActivity(Intent(this, clazz))
}

// 相当于 Intent(context, clazz)
fun Activity.buildIntent(clazz: Class<out Activity>): Intent =
    Intent(this, clazz)

// 创建空的 Intent
fun Any.buildIntent(): Intent = Intent()

/**
 * 在Fragment中启动Activity
 */
fun Fragment.startActivity(clazz: Class<*>) {
    // The fragment's host activity is the Context for the explicit Intent.
    startActivity(Intent(activity, clazz))
}

/**
 * The Intent is built from the fragment's current activity, which is read at the time of the call.
 */
fun Fragment.buildIntent(clazz: Class<out Activity>): Intent =
    Intent(activity, clazz)

// 给意图填充数据：给数据取一个 key，并设置value
fun Intent.withString(key: String, value: String): Intent {
    // Each with* call goes to the putExtra overload for its value type. The receiver itself is
    // changed and returned, not a copy.
    putExtra(key, value)
    return this
}

fun Intent.withBoolean(key: String, value: Boolean): Intent {
    putExtra(key, value)
    return this
}

fun Intent.withSerializable(key: String, value: Serializable): Intent {
    putExtra(key, value)
    return this
}

fun Intent.withLong(key: String, value: Long): Intent {
    putExtra(key, value)
    return this
}

fun Intent.withInt(key: String, value: Int): Intent {
    putExtra(key, value)
    return this
}
