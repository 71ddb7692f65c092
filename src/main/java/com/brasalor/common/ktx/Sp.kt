/*
 * Reads and writes single typed values in one private SharedPreferences file named after the app's
 * package. Each write is saved in the background with apply(), and every reader takes a default
 * for missing keys.
 */
package com.brasalor.common.ktx

import android.content.Context
import android.content.SharedPreferences
import com.brasalor.common.Common

/**
 * This is set when the file's top-level values initialise, so Common.context must be ready before
 * any of these functions is first called.
 */
private val SHARE_FILE_NAME = Common.context.packageName

fun putString2Sp(key: String, value: String?){
    getSp().edit().putString(key, value).apply()
}

fun getStringBySp(key: String, value: String = ""): String?{
    return getSp().getString(key, value)
}

fun putIntToSp(key: String, value: Int){
    getSp().edit().putInt(key,  value).apply()
}

fun getIntBySp(key: String, value: Int = 0): Int{
    return getSp().getInt(key, value)
}

fun putLongToSp(key: String, value: Long){
    getSp().edit().putLong(key,  value).apply()
}

/**
 * A missing key reads as -1 here, while the int reader defaults to 0.
 */
fun getLongBySp(key: String, value: Long = -1): Long{
    return getSp().getLong(key, value)
}

fun putBooleanToSp(key: String, value: Boolean){
    getSp().edit().putBoolean(key,  value).apply()
}

fun getBooleanBySp(key: String, value: Boolean = false): Boolean{
    return getSp().getBoolean(key, value)
}

fun clearSharedPreferences(){
    getSp().edit().clear().apply()
}

/**
 * The preferences are looked up again on every call rather than held in a field.
 */
private fun getSp(): SharedPreferences {
    return Common.context.getSharedPreferences(SHARE_FILE_NAME, Context.MODE_PRIVATE)
}
