/*
 * Sets or clears a TextView's compound drawables one side at a time. Each setter sizes the
 * drawable to its minimum width and height, because setCompoundDrawables uses the bounds already
 * on the drawable. It then passes the other three sides unchanged from compoundDrawables, which is
 * ordered left, top, right, bottom, so only the chosen side changes.
 */
package org.quavetor.lib.utils.extends_

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The !! throws NullPointerException when ContextCompat returns null for the id, so each id-based
 * setter fails instead of setting nothing.
 */
fun Context.getDrawableRes(@DrawableRes resId: Int): Drawable =
    ContextCompat.getDrawable(this, resId)!!

/**
 * Drawable Left
 */
fun TextView.drawableLeft(@DrawableRes id: Int) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(
        drawable,
        this.compoundDrawables[1],
        this.compoundDrawables[2],
        this.compoundDrawables[3]
    )
}

/**
 * Drawable Bottom
 */
fun TextView.drawableBottom(@DrawableRes id: Int) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        this.compoundDrawables[2],
        drawable
    )
}

/**
 * Drawable Right
 */
fun TextView.drawableRight(@DrawableRes id: Int) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(
        this.compoundDrawables[0],
        this.compoundDrawables[1],
        drawable,
        this.compoundDrawables[3]
    )
}

/**
 * Drawable top
 */
fun TextView.drawableTop(@DrawableRes id: Int) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(
        this.compoundDrawables[0],
        drawable,
        this.compoundDrawables[2],
        this.compoundDrawables[3]
    )
}

/**
 * A drawable passed in by the caller has its bounds overwritten with its minimum size.
 */
fun TextView.drawableTop(dw: Drawable) {
    dw.setBounds(0, 0, dw.minimumWidth, dw.minimumHeight)
    setCompoundDrawables(
        this.compoundDrawables[0],
        dw,
        this.compoundDrawables[2],
        this.compoundDrawables[3]
    )
}


/**
 * 清除所有的 Drawable
 */
fun TextView.clearDrawable() {
    // All four sides are removed at once; the setters above can then add sides back one at a time.
    setCompoundDrawables(null, null, null, null)
}
