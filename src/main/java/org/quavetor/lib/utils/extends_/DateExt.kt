/*
 * Converts between millisecond timestamps and date text with SimpleDateFormat, using the default
 * locale and time zone. The parsing helpers return 0L or an empty string instead of throwing, and
 * the nullable String helper parses the fixed "yyyy-MM-dd HH:mm:ss" layout before reformatting
 * through Long.toPatternDate.
 */
package org.quavetor.lib.utils.extends_

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date

/*======================================================================================================================================|
|
|==========================================================  日期转时间戳扩展函数 ================================================
|
|=======================================================================================================================================*/

/**
 * @function   转为指定格式文本，  参数：pattern = "yyyy-MM-dd HH:mm:ss"
 */
fun Long.toPatternDate(pattern: String): String = SimpleDateFormat(pattern).format(this)

/**
 * @function   转为时间戳，永远都是：  "yyyy-MM-dd HH:mm:ss"
 */
fun String.toTime(): Long {
    // Empty text and unparseable text both give 0L, so a result of 0 cannot be told apart from the
    // epoch itself.
    return if (TextUtils.isEmpty(this)) {
        0L
    } else {
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this).time
        } catch (e: Exception) {
            0L
        }
    }
}

/**
 * @function   转为时间戳，不确定时间日期格式化，可以指定，作为一种扩展
 */
fun String.toTime(pattern: String): Long {
    return if (TextUtils.isEmpty(this)) {
        0L
    } else {
        try {
            SimpleDateFormat(pattern).parse(this).time
        } catch (e: Exception) {
            0L
        }
    }
}

/**
 * @function   转为指定格式文本  ， 然后利用：Long.toPatternDate(pattern)
 */
fun String?.toPatternDate(pattern: String) =
    try {
        // Null and empty receivers give an empty string; text in any other layout fails to parse
        // and also ends as an empty string after the stack trace is printed.
        if (TextUtils.isEmpty(this))
            ""
        else
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this).time.toPatternDate(pattern)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

/*======================================================================================================================================|
|
|==========================================================  时间戳转日期扩展函数 ================================================
|
|=======================================================================================================================================*/

/**
 * @function   默认：yyyy-MM-dd HH:mm:ss
 */
fun Long.toDateText(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(this))
}

/**
 * @function   参数：yyyy-MM-dd'T'HH:mm:ss ，  一般情况下用于服务端交互使用
 */
fun Long.toServerDateString(): String {
    // The quoted T is written literally and no zone offset is appended, so the text does not say
    // which time zone it was formatted in.
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(this))
}
