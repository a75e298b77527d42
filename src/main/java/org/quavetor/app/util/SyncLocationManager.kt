/*
 * Keeps one shared manager that reads the location client's last known fix and reports it to a
 * listener. The read runs in a task posted to the main looper, so requestOnceLocation returns at
 * once and the result arrives later on the main thread; only a successful fix replaces
 * lastLocation.
 */
package org.quavetor.app.util

import android.os.Handler
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient

/** One location fix at a time, from the AMap client; the last fix is kept for the place search. */
class SyncLocationManager private constructor() {
    var lastLocation: AMapLocation? = null

    interface OnceLocationListener {
        fun onSuccess(location: AMapLocation)
        fun onFail(errorCode: Int)
    }

    /** Asks for one fix; the listener hears of it on the main thread. */
    fun requestOnceLocation(listener: OnceLocationListener?) {
        Handler(Looper.getMainLooper()).post {
            val fix = AMapLocationClient(null).lastKnownLocation
            if (fix.errorCode == AMapLocation.LOCATION_SUCCESS) {
                lastLocation = fix
                listener?.onSuccess(fix)
            } else {
                listener?.onFail(fix.errorCode)
            }
        }
    }

    companion object {
        /**
         * Created together with the class, so every getInstance caller shares the same
         * lastLocation.
         */
        private val instance = SyncLocationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
