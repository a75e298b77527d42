/*
 * In-memory session values written by AppCache when the config arrives; they are lost when the
 * process ends.
 */
package org.quavetor.app.context

/** Values the module keeps for the session. */
object AppCookie {
    /** Points given for a like, from the module's config. */
    var likePoints = 0

    /** Points given for a comment, from the module's config. */
    var commentPoints = 0
    /** The largest video a post takes, in MB (0: the create page's default). */
    var videoSize = 0
    /**
     * Null until a config with notice text arrives. It is reached only through the accessor pair
     * below.
     */
    private var noticeText: String? = null

    fun getNoticeText() = noticeText

    fun setNoticeText(text: String?) {
        noticeText = text
    }
}
