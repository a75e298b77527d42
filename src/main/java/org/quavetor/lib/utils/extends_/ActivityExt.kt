/*
 * Reads launch-intent extras of an Activity: hasParam only tests whether a key is present, while
 * getParams picks an Intent getter from the reified type T and returns the caller's default when
 * the intent or the key is missing.
 */
package org.quavetor.lib.utils.extends_

import android.app.Activity
import android.os.Parcelable

/*======================================================================================================================================|
|
|==========================================================  activity扩展函数 ===========================================================
|
|=======================================================================================================================================*/

fun Activity.hasParam(key: String): Boolean {
    // A null intent counts as having no extra under any key.
    return if (intent == null) {
        false
    } else {
        intent!!.hasExtra(key)
    }
}

inline fun <reified T> Activity.getParams(key: String, def: T? = null): T? {
    if (intent == null) return def
    if (!intent.hasExtra(key)) return def
    val result: Any? = when {
        T::class == Long::class -> {
            // A null or wrongly typed default becomes 0L; because the key is already known to
            // exist, that fallback only matters when the stored value cannot be read as a long.
            var d = def as? Long
            if (d == null) d = 0L
            (intent.getLongExtra(key, d))
        }
        T::class == String::class -> {
            (intent.getStringExtra(key) ?: (def as String?))
        }
        T::class == Int::class -> {
            var d = def as? Int
            if (d == null) d = 0
            (intent.getIntExtra(key, d))
        }
        T::class == Boolean::class -> {
            var d = def as? Boolean
            if (d == null) d = false
            (intent.getBooleanExtra(key, d))
        }
        T::class == Float::class -> {
            var d = def as? Float
            if (d == null) d = 0F
            (intent.getFloatExtra(key, d))
        }
        Parcelable::class.java.isAssignableFrom(T::class.java) -> intent.getParcelableExtra(key)
        else -> {
            // Any type other than Long, String, Int, Boolean, Float or a Parcelable subtype is
            // rejected here, even when the key exists.
            throw IllegalArgumentException("argument error")
        }
    }
    return result as T?
}
