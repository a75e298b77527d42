/*
 * Switches the comment area between the emoji panel and the soft keyboard, with
 * KeyboardLayoutListener finishing the switch when the keyboard opens or closes.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import org.quavetor.app.R
import org.quavetor.lib.utils.SoftInputUtil

/**
 * 表情的显示与隐藏
 */
internal fun DiscloseDetailFragment.toggleEmoji(view: View) {
    // The panel is not hidden here. KeyboardLayoutListener sets it GONE once the keyboard covers
    // more than a third of the screen.
    if (view.findViewById<FrameLayout>(R.id.fl_emoji).visibility == View.VISIBLE) {
        view.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_emoji)
        SoftInputUtil.showSoftInput(this.activity, bottomView.findViewById<EditText>(R.id.et_content))
    } else {
        // Tells KeyboardLayoutListener to show the panel once the keyboard has closed.
        needShowEmoji = true
        view.findViewById<ImageView>(R.id.iv_emoji).setImageResource(R.drawable.ic_input)
        SoftInputUtil.hideSoftInput(this.activity, bottomView.findViewById<EditText>(R.id.et_content))
        // Also shows the panel 300 ms after the hide request, even if no layout pass has done so
        // yet.
        view.findViewById<FrameLayout>(R.id.fl_emoji).postDelayed({
            view.findViewById<FrameLayout>(R.id.fl_emoji).visibility = View.VISIBLE
        }, 300)
    }
}
