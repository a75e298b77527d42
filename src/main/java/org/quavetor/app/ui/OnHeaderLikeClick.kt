/*
 * Handles a like click on a disclose's header in the same way as the dislike handler, but blocks a
 * repeat like (fabulousStatusType 1 with fabulousStatus 1) with a toast. When it is allowed, five
 * hearts play, then the header's like and dislike TextViews and the disclose go to the fragment's
 * like.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.experimental.CoroutineScope
import org.quavetor.app.R
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.app.widget.PeriscopeLayout
import org.quavetor.lib.utils.ToastUtil

internal fun CoroutineScope.onHeaderLikeClick(
        headerView: View,
        fragment: DiscloseDetailFragment, view: View?
) {

    checkLogin(fragment.activity) {
        if (fragment.disclose.fabulousStatusType != null) {
            // A like (type 1) was already cast
            if (fragment.disclose.fabulousStatusType == 1) {
                // Both checks must pass to block: a type-1 vote with a null or non-1 status still
                // lets the like through.
                if (fragment.disclose.fabulousStatus != null && fragment.disclose.fabulousStatus == 1) {
                    ToastUtil.showToast("你已参与过，不能再次投票")
                    return@checkLogin
                }
            }
        }
        // Five calls add hearts to the fragment's pl_like; the count views come from the given headerView
        // instead.
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        fragment.headerView.findViewById<PeriscopeLayout>(R.id.pl_like).addHeart()
        // These lookups come after the early return, so a blocked repeat like touches neither
        // count view.
        val likeView: TextView = headerView.findViewById(R.id.tv_like)
        val dislikeView: TextView = headerView.findViewById(R.id.tv_dislike)
        fragment.like(likeView, dislikeView, fragment.disclose)
    }

}
