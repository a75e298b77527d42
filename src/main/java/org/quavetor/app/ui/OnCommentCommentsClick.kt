/*
 * Handles a click on a comment's comments control by passing that comment to the fragment's
 * loadCommentComments inside a checkLogin block.
 */
package org.quavetor.app.ui

import android.view.View
import kotlinx.coroutines.experimental.CoroutineScope
import org.quavetor.app.model.Comment
import org.quavetor.app.util.extend.checkLogin

internal fun CoroutineScope.onCommentCommentsClick(
        fragment: DiscloseDetailFragment,comment:Comment, view: View?) {
    checkLogin(fragment.activity) {
        fragment.loadCommentComments(comment)
    }
}
