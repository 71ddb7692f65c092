/*
 * Provides two time helpers. One returns the epoch-millisecond timestamp of today's local
 * midnight. The other turns a millisecond duration into a compact string whose largest unit is
 * days, hours, minutes or seconds, using Chinese unit words when the context's locale language is
 * "zh" and single-letter units otherwise.
 */
package com.brasalor.bigdevice.phone.utils

import android.content.Context
import java.util.Calendar
import java.util.TimeZone

/**
 * 获取默认时区当天0点的时间戳
 */
fun getMidnightTimestamp(): Long {
    // The calendar starts at the current instant in the default time zone, and zeroing the four
    // fields below keeps the date, so the result is today's 00:00:00.000 local time.
    val calendar = Calendar.getInstance(TimeZone.getDefault())
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time.time
}

/**
 * 格式化持续时间
 * @param millis 总毫秒数
 * @param isShowSeconds 是否需要显示秒数
 * @return 天X时X分X秒 或者是 X小时X分X秒
 */
fun formatDuration(context: Context, millis: Long, isShowSeconds: Boolean): String {
    // 计算总秒数
    val totalSeconds = millis / 1000

    // 计算总分钟数
    val totalMinutes = totalSeconds / 60

    // 计算总小时数
    val totalHours = totalMinutes / 60

    // 计算总天数
    val totalDays = totalHours / 24

    // 计算剩余秒数
    val remainingSeconds = totalSeconds % 60

    // 计算剩余分钟数
    val remainingMinutes = totalMinutes % 60

    // 计算剩余小时数
    val remainingHours = totalHours % 24

    // The language comes from the context's resource configuration rather than the JVM default
    // locale, so a context with an overridden locale changes the unit words.
    val configuration = context.resources.configuration
    val selectedLocale = configuration.locale
    // 构建结果字符串
    return when {
        // For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, formatted as
        // "1d01h01m01s"; only the leading number is unpadded.
        totalDays > 0 -> if (selectedLocale.language == "zh") {
            if (isShowSeconds) {
                String.format("%d天%02d小时%02d分钟%02d秒", totalDays, remainingHours, remainingMinutes, remainingSeconds)
            } else {
                String.format("%d天%02d小时%02d分钟", totalDays, remainingHours, remainingMinutes)
            }
        } else {
            if (isShowSeconds) {
                String.format("%dd%02dh%02dm%02ds", totalDays, remainingHours, remainingMinutes, remainingSeconds)
            } else {
                String.format("%dd%02dh%02dm", totalDays, remainingHours, remainingMinutes)
            }
        }


        // This branch is reached only under 24 hours, so totalHours equals the remaining hours;
        // for example, 3723000 ms gives "1h02m03s".
        totalHours > 0 -> if (selectedLocale.language == "zh") {
            if (isShowSeconds) {
                String.format("%d小时%02d分钟%02d秒", totalHours, remainingMinutes, remainingSeconds)
            } else {
                String.format("%d小时%02d分钟", totalHours, remainingMinutes)
            }
        } else {
            if (isShowSeconds) {
                String.format("%dh%02dm%02ds", totalHours, remainingMinutes, remainingSeconds)
            } else {
                String.format("%dh%02dm", totalHours, remainingMinutes)
            }
        }

        totalMinutes > 0 -> if (selectedLocale.language == "zh") {
            if (isShowSeconds) String.format("%d分钟%02d秒", totalMinutes, remainingSeconds)
            else String.format("%d分钟", totalMinutes)
        } else {
            if (isShowSeconds) String.format("%dm%02ds", totalMinutes, remainingSeconds)
            else String.format("%dm", totalMinutes)
        }

        // Durations under one second, including negative ones, skip every branch and fall through
        // to "0s" whatever the locale or isShowSeconds.
        totalSeconds > 0 -> if (selectedLocale.language == "zh") {
            if (isShowSeconds) String.format("%d秒", remainingSeconds)
            else ""
        } else {
            if (isShowSeconds) String.format("%ds", remainingSeconds)
            else ""
        }

        else -> "0s" // 如果不足一秒
    }
}
