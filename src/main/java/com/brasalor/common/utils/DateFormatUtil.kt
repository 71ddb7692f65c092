package com.brasalor.common.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormatUtil {

    enum class DateFormatEnum(val pattern: String) {
        ymdhms("yyyy-MM-dd HH:mm:ss")
    }

    private val beijing: TimeZone = TimeZone.getTimeZone("GMT+08:00")

    @JvmStatic
    fun format(time: Long, formatEnum: DateFormatEnum): String {
        return SimpleDateFormat(formatEnum.pattern, Locale.getDefault()).format(time)
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm:ss" in Beijing time (the server's zone).
     */
    @JvmStatic
    fun convertToBeijingTime(time: Long): String {
        val format = SimpleDateFormat(DateFormatEnum.ymdhms.pattern, Locale.getDefault())
        format.timeZone = beijing
        return format.format(time)
    }

    /**
     * A Beijing "yyyy-MM-dd HH:mm:ss" text as the same instant in the default time zone.
     */
    @JvmStatic
    fun calculateLocalTime(beijingTime: String): String {
        val parse = SimpleDateFormat(DateFormatEnum.ymdhms.pattern, Locale.getDefault())
        parse.timeZone = beijing
        return format(parse.parse(beijingTime)!!.time, DateFormatEnum.ymdhms)
    }
}
