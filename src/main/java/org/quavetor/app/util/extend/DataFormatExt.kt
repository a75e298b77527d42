/*
 * Formats numbers and date strings for display. Null and zero numbers become a fixed text, and a
 * timestamp string becomes a relative "ago" label based on the current clock.
 */
package org.quavetor.app.util.extend

import java.util.Calendar

import org.quavetor.lib.utils.extends_.toTime

fun Double?.toText(): String = if (this != null && this != 0.0) "$this" else "0"

/**
 * Null, 0.0 and -0.0 all give "+0". 2.5 gives "+2.5" and -1.0 gives "-1.0", so the plus sign is
 * added only to positive values.
 */
fun Double?.toSymbolText(): String = if (this != null && this != 0.0) if (this >= 0) "+$this" else "$this" else "+0"

//距现在的友好时间描述
fun String?.toFriendlyDate(): String {
    if (isNullOrEmpty()) {
        return ""
    }
    val datePublished = this!!.toTime()
    val time = (System.currentTimeMillis() - datePublished)//得到毫秒,用于判断
    val second = time / 1000
    val minute = second / 60
    // Each bucket truncates to whole units: 90 minutes gives "1小时前" and 400 days gives "1年前". A
    // time in the future gives a negative difference, which falls into the first branch.
    return when {
        time < 1000 * 60 ->
            "刚刚"
        minute < 60 ->
            minute.toString() + "分钟前"
        minute < 60 * 24 ->
            (minute / 60).toString() + "小时前"
        minute < 60 * 24 * 365 ->
            (minute / 60 / 24).toString() + "天前"
        else ->
            (minute / 60 / 24 / 365).toString() + "年前"
    }
}
/**
 * 是否为前一天
 */
private fun isYesterday(timestamp: Long): Boolean {
    // Compares midnight of the day before today with midnight of the given day, both in the
    // default time zone; equal values mean the timestamp is from yesterday.
    val c: Calendar = Calendar.getInstance()
    clearCalendar(
        c,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE,
        Calendar.SECOND,
        Calendar.MILLISECOND
    ) //清楚 时 分 秒 毫秒
    c.add(Calendar.DATE, -1) //天数 减 1
    val today = c.timeInMillis
    c.timeInMillis = timestamp
    clearCalendar(
        c,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE,
        Calendar.SECOND,
        Calendar.MILLISECOND
    ) //清楚 时 分 秒 毫秒
    return today == c.timeInMillis
}

private fun clearCalendar(c: Calendar, vararg fields: Int) {
    for (i in fields) c.set(i, 0)
}
