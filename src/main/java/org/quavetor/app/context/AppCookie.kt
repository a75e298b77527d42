package org.quavetor.app.context

/** Values the module keeps for the session. */
object AppCookie {
    /** Points given for a like, from the module's config. */
    var likePoints = 0

    /** Points given for a comment. */
    var commentPoints = 0
}
