/*
 * Builds one styled line from four parts in a fixed order (from-name, type, to-name, content) and
 * sets it on the view; only the two names carry the theme colour span.
 */
package org.quavetor.app.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import org.quavetor.lib.utils.AppUtil

/** A comment line "from type to: content" with the names in the theme colour. */
object CommentTextUtil {
    fun handlerText(view: TextView, content: String?, context: Context?, fromName: String?, typeName: String, toName: String) {
        val text = SpannableStringBuilder()
        // The span covers exactly the appended name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
        // spreading to typeName, which is appended right after; a null fromName or content becomes
        // empty text.
        text.append(fromName ?: "", ForegroundColorSpan(AppUtil.getThemeColor()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(typeName)
        text.append(toName, ForegroundColorSpan(AppUtil.getThemeColor()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(content ?: "")
        view.text = text
    }
}
