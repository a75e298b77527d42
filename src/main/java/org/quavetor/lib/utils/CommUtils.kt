/*
 * Parses colour strings with Color.parseColor and applies them to title text or drawables. The
 * forms without a colour take the title text colour from the config, through the view's context or
 * the given one.
 */
package org.quavetor.lib.utils

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.pelnelix.ventures.bean.utils.TMSharedPUtil

/** Colours the title bar's text and icons from the app's config. */
object CommUtils {
    @JvmStatic
    fun setTitleTextColor(title: TextView, color: String?) = title.setTextColor(Color.parseColor(color))

    @JvmStatic
    fun setTitleTextColor(title: TextView) = setTitleTextColor(title, TMSharedPUtil.getTMTitleTextColor(title.context))

    @JvmStatic
    fun changeDrawableColor(drawable: Drawable?, color: String?) {
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource; SRC_IN keeps the shape and replaces its colour.
        drawable?.mutate()?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }

    @JvmStatic
    fun changeDrawableColor(drawable: Drawable?, context: Context) =
        changeDrawableColor(drawable, TMSharedPUtil.getTMTitleTextColor(context))
}
