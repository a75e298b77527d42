/*
 * Enables the send button found in the given view only while the watched text is non-empty; the
 * other two callbacks do nothing.
 */
package org.quavetor.app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import org.quavetor.app.R

/**
 * 监听文字的输入
 */
class CommentTextWatcher(private val view: View) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Looked up again on every edit, so the view must still contain tv_send.
        view.findViewById<TextView>(R.id.tv_send).isEnabled = s.isNotEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
