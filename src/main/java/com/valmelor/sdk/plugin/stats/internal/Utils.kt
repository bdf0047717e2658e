package com.valmelor.sdk.plugin.stats.internal

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 注册时间（秒）是否为今天
 *
 * @return true 今天注册，false 非今天注册或注册时间无效
 */
internal fun Int.isSameDay(): Boolean {
    // Zero or negative seconds mean no valid register time, never today.
    if (this <= 0) {
        return false
    }
    val sdf = SimpleDateFormat("yyyyMMdd")
    // The Long literal keeps seconds times 1000 from overflowing Int. Days are compared as
    // yyyyMMdd strings in the default time zone.
    val registerDay = sdf.format(Date(this * 1000L))
    val today = sdf.format(Date(System.currentTimeMillis()))
    return registerDay == today
}

/**
 * 注册时间 X 天之内
 *
 * @receiver 注册时间（秒）
 * @param days 天数
 *
 * @see java.util.Calendar.DATE
 *
 * @return true 在 X 天之内，false 在 X 天之外
 */
internal fun Int.inBeforeDays(days: Int): Boolean {
    val beforeDays = Calendar.getInstance()
    beforeDays.timeInMillis = this * 1000L
    beforeDays.add(Calendar.DATE, days)

    val now = System.currentTimeMillis()
    val nowCalendar = Calendar.getInstance()
    nowCalendar.timeInMillis = now

    return nowCalendar.before(beforeDays)
}
