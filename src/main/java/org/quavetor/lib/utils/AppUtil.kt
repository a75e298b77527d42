/*
 * Parses the configured theme colour string into a colour int using the application instance, so
 * callers need no context.
 */
package org.quavetor.lib.utils

import android.graphics.Color
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import org.quavetor.app.context.DiscloseApplication

object AppUtil {
    /** The app's theme colour from its config. */
    @JvmStatic
    fun getThemeColor(): Int = Color.parseColor(TMSharedPUtil.getTMThemeColor(DiscloseApplication.instance))
}
