/*
 * Each call adds a new heart image at the bottom centre and animates it up by the layout's full
 * height, fading it to transparent over 1.5 seconds.
 */
package org.quavetor.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import org.quavetor.app.R

/** Hearts that float up from the bottom and fade out, one per addHeart(). */
class PeriscopeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    fun addHeart() {
        val heart = ImageView(context).apply { setImageResource(R.drawable.ic_liked) }
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM); addRule(CENTER_HORIZONTAL)
        })
        // Removing the view when the animation ends keeps finished hearts from piling up as
        // children.
        heart.animate().translationY(-height.toFloat()).alpha(0f).setDuration(1500)
            .withEndAction { removeView(heart) }.start()
    }
}
