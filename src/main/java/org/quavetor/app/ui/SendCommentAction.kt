/*
 * Passes the view's et_content field to comment, but only from inside the block given to
 * checkLogin.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.EditText
import org.quavetor.app.R
import org.quavetor.app.util.extend.checkLogin

/**
 * 发送评论
 */
internal fun DiscloseDetailFragment.sendComment(view: View) {
    activity.checkLogin {
        val editText = view.findViewById<EditText>(R.id.et_content)
        comment(editText)
    }
}
