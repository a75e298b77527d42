/*
 * Reads the size from the system resources, which need no context, so it works before any activity
 * exists.
 */
package org.quavetor.lib.utils

import android.content.res.Resources

/** The screen's size in pixels. */
object ScreenUtil {
    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels
    fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels
}
