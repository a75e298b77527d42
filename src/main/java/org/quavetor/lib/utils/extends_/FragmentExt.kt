package org.quavetor.lib.utils.extends_

import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Returns `true` if this fragment has an argument with corresponding key.
 */
fun Fragment.hasParam(key: String): Boolean = arguments?.containsKey(key) == true

/**
 * Returns the argument with corresponding key, or [def] if there's no such argument.
 *
 * @throws IllegalArgumentException if [T] is not a supported argument type.
 */
inline fun <reified T> Fragment.getParams(key: String, def: T? = null): T? {
    // A missing key or null arguments return def unchanged, even null. The typed getters fall back
    // to def, or to zero, empty or false, only when the stored value has another type.
    if (arguments == null || !arguments!!.containsKey(key)) return def
    return arguments!!.run {
        when {
            T::class == Long::class -> this.getLong(key, def as? Long ?: 0L)
            T::class == String::class -> this.getString(key, def as? String ?: "")
            T::class == Int::class -> this.getInt(key, def as? Int ?: 0)
            T::class == Boolean::class -> this.getBoolean(key, def as? Boolean ?: false)
            T::class == Float::class -> this.getFloat(key, def as? Float ?: 0.0f)
            // Any Parcelable subtype is read as Parcelable, then cast to T by the closing cast.
            Parcelable::class.java.isAssignableFrom(T::class.java) ->
                this.getParcelable<Parcelable>(key)
            else -> throw IllegalArgumentException("argument error")
        }
    } as T
}
