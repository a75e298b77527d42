/*
 * Requests fine location before opening the place search, and opens the search for a result on the
 * fragment either way.
 */
package org.quavetor.app.ui

import android.Manifest
import com.quavovik.permissionlib.OnRequestPermissionListener
import com.quavovik.permissionlib.TMPermission
import org.quavetor.lib.ui.SingleFmActivity

/**
 * ACCESS_FINE_LOCATION is the only permission requested, and the search screen opens whether it is
 * granted or denied.
 */
internal class PickPoiAction(private val fragment: CreateDiscloseFragment) : Runnable {
    /**
     * Each run starts a new permission request through TMPermission.
     */
    override fun run() {
        TMPermission.getInstance().request(fragment, object : OnRequestPermissionListener {
            override fun onGranted(grantedList: List<String>?) {
                // A single granted entry means the lone requested permission was granted. Any
                // other list opens nothing.
                if (grantedList != null && grantedList.size == 1) {
                    // The result comes back to the fragment under REQUEST_POI.
                    SingleFmActivity.startActivityForResult(CreateDiscloseFragment.REQUEST_POI, fragment, SearchPoiFragment::class.java)
                }
            }

            override fun onDenied(deniedList: List<String>?) {
                // Denial still opens the same screen, so location access is optional here.
                SingleFmActivity.startActivityForResult(CreateDiscloseFragment.REQUEST_POI, fragment, SearchPoiFragment::class.java)
            }

            // Nothing happens while the request is still pending.
            override fun onRequested(requestingList: List<String>?) {}
        }, false, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
