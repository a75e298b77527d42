/*
 * Handles a dislike click on a disclose's header inside a checkLogin block. A repeat dislike
 * (fabulousStatusType 2 with fabulousStatus 1) ends in a toast. Otherwise the header's like and
 * dislike TextViews and the disclose go to the fragment's dislike.
 */
package org.quavetor.app.ui

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.experimental.CoroutineScope
import org.quavetor.app.R
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.lib.utils.ToastUtil

internal fun CoroutineScope.onHeaderDislikeClick(
        headerView: View,
        fragment: DiscloseDetailFragment, view: View?
) {
    checkLogin(fragment.activity) {
        if (fragment.disclose.fabulousStatusType != null) {
            // A dislike (type 2) was already cast
            if (fragment.disclose.fabulousStatusType == 2) {
                if (fragment.disclose.fabulousStatus != null && fragment.disclose.fabulousStatus == 1) {
                    ToastUtil.showToast("你已参与过，不能再次投票")
                    // This return leaves only the lambda, so dislike is never called for a repeat
                    // vote.
                    return@checkLogin
                }
            }
        }
        val likeView: TextView = headerView.findViewById(R.id.tv_like)
        val dislikeView: TextView = headerView.findViewById(R.id.tv_dislike)
        fragment.dislike(likeView, dislikeView, fragment.disclose)
    }
}
