/*
 * Wraps the module's own private preferences file for string values.
 */
package org.quavetor.app.db

import android.content.Context

/** The module's own preferences. */
class SharedPreferencesUtils(context: Context?) {
    /**
     * A null context throws here, at construction.
     */
    private val prefs = context!!.getSharedPreferences("disclose", Context.MODE_PRIVATE)

    /**
     * apply writes asynchronously, and a null value removes the key.
     */
    fun saveString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getString(key: String): String? = prefs.getString(key, null)
}
