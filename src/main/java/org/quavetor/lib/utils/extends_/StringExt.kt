/*
 * Checks strings against phone and email patterns, masks phone numbers, and builds an uppercase
 * hex MD5 digest. Null or empty input counts as no match, toSecretPhone uses isPhone to pick its
 * masking layout, and toMd5 passes the digest bytes to the private toHex helper.
 */
package org.quavetor.lib.utils.extends_

import android.text.TextUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.regex.Pattern

private const val MAIL_REGEX = "([_A-Za-z0-9-]+)(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})"

// 手机号码
private const val CELL_PHONE_REGEX = "(1)[0-9]{10}$"

// 固定电话
private const val REGEX_FIXED_PHONE = "^(010|02\\d|0[3-9]\\d{2})?\\d{6,8}$"


/**
 * 判断是否为手机号
 */
fun String?.isPhone(): Boolean {
    // Pattern.matches must cover the whole string, so only 11 digits starting with 1 pass, e.g.
    // 13812345678.
    return if (!TextUtils.isEmpty(this)) {
        Pattern.matches(CELL_PHONE_REGEX, this)
    } else false
}


/**
 * 带****号的手机号
 */
fun String?.toSecretPhone(): String? {
    return if (!TextUtils.isEmpty(this)) {
        val length = this!!.length
        if (length > 4) {
            // An 11-digit phone keeps its first three and last four characters: 13812345678
            // becomes 138****5678.
            if (isPhone()) {
                val start = substring(0, 3)
                val end = substring(7)
                start + "****" + end
            } else {
                // Any other string longer than four characters loses its last four: abcdef becomes
                // ab****.
                val start = substring(0, length - 4)
                start + "****"
            }
        } else this
    } else this
}

/**
 * 判断是否为固定电话
 */
fun String.isFixedPhone(): Boolean {
    return if (!TextUtils.isEmpty(this)) {
        Pattern.matches(REGEX_FIXED_PHONE, this)
    } else false
}

/**
 * String是否匹配正则表达式
 */
fun String.isEmail(): Boolean {
    return if (!TextUtils.isEmpty(this)) {
        Pattern.matches(MAIL_REGEX, this)
    } else false
}

/**
 * 转为大写十六进制的 MD5
 */
fun String.toMd5(): String {
    return try {
        MessageDigest.getInstance("MD5").run {
            toHex(digest(toByteArray(Charset.forName("utf-8"))))
        }
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}

private fun toHex(bytes: ByteArray): String {
    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
    val ret = StringBuilder(bytes.size * 2)
    for (i in bytes.indices) {
        // The high nibble comes first; masking with 0x0f drops the sign extension of negative
        // bytes, so byte -1 gives FF.
        ret.append(HEX_DIGITS[bytes[i].toInt() shr 4 and 0x0f])
        ret.append(HEX_DIGITS[bytes[i].toInt() and 0x0f])
    }
    return ret.toString()
}
