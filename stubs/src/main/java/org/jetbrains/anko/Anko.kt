// Stand-in for Anko's Context and TextView helpers (Anko is not served): only the members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.TextView
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) when (value) {
        null -> intent.putExtra(key, null as String?)
        is String -> intent.putExtra(key, value)
        is Int -> intent.putExtra(key, value)
        is Long -> intent.putExtra(key, value)
        is Boolean -> intent.putExtra(key, value)
        is Parcelable -> intent.putExtra(key, value)
        is Serializable -> intent.putExtra(key, value)
        else -> throw IllegalArgumentException("extra $key of ${value.javaClass}")
    }
    startActivity(intent)
}

/**
 * Reading gives currentTextColor here, whereas Anko's getter is a compile error.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
