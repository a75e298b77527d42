/*
 * Packs title, description, url and thumbnail into a link-share object and passes it to the share
 * utility built for the activity; a null context, or one that is not an Activity, shares nothing.
 */
package org.quavetor.app.util

import android.app.Activity
import android.content.Context
import com.pelnelix.ventures.share.bean.TMLinkShare
import com.pelnelix.ventures.share.util.TMShareUtil

/** Shares a link through the app's share dialog. */
object ShareUtils {
    fun share(context: Context?, title: String?, description: String?, url: String?, thumb: String?) {
        val link = TMLinkShare().apply {
            this.title = title
            this.description = description
            this.url = url
            this.thumb = thumb
        }
        (context as? Activity)?.let { TMShareUtil.getInstance(it).shareLink(link) }
    }
}
