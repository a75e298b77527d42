/*
 * In-memory, process-wide cache of the module's config. The first successful fetch is kept, and
 * its values are copied into AppCookie.
 */
package org.quavetor.app.context

import org.quavetor.app.model.ConfigResult
import org.quavetor.app.network.CommApi
import org.quavetor.lib.network.request

/** The module's config, fetched once and kept. */
object AppCache {
    var config: ConfigResult? = null

    /**
     * False until a config has been fetched.
     */
    fun isShowHandleStatus() = config?.show_handle_status == 1

    /** Hands the kept config to callback, fetching it first; a failed fetch hands null. */
    fun getConfig(callback: (ConfigResult?) -> Unit) {
        // Once config is set, it is served from memory with no request.
        config?.let { return callback(it) }
        // A failed fetch leaves config null, so the next call fetches again.
        CommApi.getConfig().request({
            config = it
            // If the fetch succeeds with a null result, config stays null and the points and video
            // size are reset to 0.
            AppCookie.likePoints = it?.like_points ?: 0
            AppCookie.commentPoints = it?.comment_points ?: 0
            AppCookie.videoSize = it?.video_size ?: 0
            AppCookie.setNoticeText(it?.notice_text)
            callback(it)
        }, { callback(null) })
    }
}
