package org.quavetor.app.util

/** The place the posts are written from (the location is set by the create page). */
class SyncLocationManager private constructor() {
    var address: String? = null

    /** Asks for one location fix; callback gets the address (none is kept without a fix). */
    fun requestOnceLocation(callback: ((String?) -> Unit)?) {
        callback?.invoke(address)
    }

    companion object {
        private val instance = SyncLocationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
