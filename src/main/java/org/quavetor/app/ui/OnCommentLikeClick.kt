/*
 * Handles a like click on one comment row. Inside a checkLogin block it plays a heart burst on
 * that row's PeriscopeLayout, then passes the row's like TextView and the comment to the
 * fragment's likeComment.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.experimental.CoroutineScope
import org.quavetor.app.R
import org.quavetor.app.model.Comment
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.app.widget.PeriscopeLayout

internal fun CoroutineScope.onCommentLikeClick(
       row: View,
       fragment: DiscloseDetailFragment, comment: Comment, view: View?
) {

    checkLogin(fragment.activity) {
        // Five separate lookups and addHeart calls on the same view give five hearts per click
        // before the like is sent.
        row.findViewById<PeriscopeLayout>(R.id.rb_pl_like).addHeart()
        row.findViewById<PeriscopeLayout>(R.id.rb_pl_like).addHeart()
        row.findViewById<PeriscopeLayout>(R.id.rb_pl_like).addHeart()
        row.findViewById<PeriscopeLayout>(R.id.rb_pl_like).addHeart()
        row.findViewById<PeriscopeLayout>(R.id.rb_pl_like).addHeart()
        val likeCommentView: TextView = row.findViewById(R.id.rb_like_comment)
        fragment.likeComment(likeCommentView, comment)
    }

}
