package com.brasalor.common.ktx

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats milliseconds with pattern in the default time zone.
 */
fun toDateString(time: Long, pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(time)
}

@JvmName("longToDateString")
fun Long.toDateString(pattern: String): String = toDateString(this, pattern)

/**
 * Parses text with pattern in the default time zone.
 */
fun toTimeMillis(text: String, pattern: String): Long {
    return SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!!.time
}

@JvmName("stringToTimeMillis")
fun String.toTimeMillis(pattern: String): Long = toTimeMillis(this, pattern)
