/*
 * On every global layout, judges whether the soft keyboard is open from how much of the window
 * bottom is hidden. It then keeps the emoji panel and its icon in step with that state.
 */
package org.quavetor.app.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import org.quavetor.app.R

/**
 * 监听键盘弹出、关闭的变化
 */
internal class KeyboardLayoutListener(
        private val view: View,
        private val fragment: DiscloseDetailFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        fragment.activity!!.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        // 进行高度判断
        val screenHeight = fragment.activity!!.window.decorView.rootView.height
        val heightDifference = screenHeight - visibleFrame.bottom
        // Example: root height 1920 and visible bottom 1000 give a gap of 920, which is more than
        // 640, so the keyboard counts as open. A small gap stays below the threshold.
        if (heightDifference > screenHeight / 3) {
            view.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_emoji)
        } else if (fragment.needShowEmoji) {
            fragment.needShowEmoji = false
            view.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.VISIBLE
        }
    }
}
