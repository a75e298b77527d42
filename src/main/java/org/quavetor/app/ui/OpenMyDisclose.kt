/*
 * Once checkLogin passes, launches DiscloseJavaActivity in "mydisclose" mode and forwards the
 * fragment's specID, which may be null.
 */
package org.quavetor.app.ui

import android.content.Intent
import org.quavetor.app.util.extend.checkLogin

fun DiscloseHomeFragment.openMyDisclose() {
    checkLogin(activity) {
        val intent = Intent(activity!!, DiscloseJavaActivity::class.java)
        intent.putExtra("specID", specID)
        intent.putExtra("disclose_type", "mydisclose")
        startActivity(intent)
    }
}
