/*
 * Fixed values and headers for requests to the points service. The headers carry only the token,
 * which is an empty string when nobody is signed in.
 */
package org.quavetor.app.config

import android.content.Context
import org.quavetor.app.context.UserManager

/** What the module tells the points service about itself. */
object AppConfig {
    const val FROM_COMPONENT = "disclose"
    const val EXTEND = "like"

    /** The headers of a points request: the user's token. */
    fun getHeadersStr(context: Context?): HashMap<String, Any> = hashMapOf("token" to UserManager.getToken())
}
