/*
 * Hands out fixed drawable resource ids; the image and video defaults both return the same
 * drawable.
 */
package org.quavetor.app.util

import android.content.Context
import org.quavetor.app.R

/** The placeholder and icon drawables the host app gives the module. */
object HostDrawable {
    fun initModel(context: Context?) {}
    fun getImageDefault() = R.drawable.img_default
    fun getImageDefaultVideo() = R.drawable.img_default
    fun getPlayIcon() = R.drawable.ic_play
}
