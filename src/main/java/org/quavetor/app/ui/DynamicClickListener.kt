/*
 * Click handler that opens DiscloseDynamicFragment in a SingleFmActivity, but only once checkLogin
 * runs its block.
 */
package org.quavetor.app.ui

import android.view.View
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.lib.ui.SingleFmActivity

class DynamicClickListener(private val fragment: DiscloseHomeFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        checkLogin(fragment.activity) {
            // activity!! throws if the fragment has no activity when the block runs.
            SingleFmActivity.start(fragment.activity!!,
                DiscloseDynamicFragment::class.java)
        }
    }
}
