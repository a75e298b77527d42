/*
 * Places the fragment in fl_single from initViews and passes the column id on unchanged.
 */
package org.quavetor.app.ui

import android.os.Bundle
import org.quavetor.app.R
import org.quavetor.lib.ui.BaseActivity

/** The user's own posts (MyDiscloseFragment) of the column named by the "specID" extra. */
class DiscloseMyActivity : BaseActivity(R.layout.activity_single_fm) {
    override fun initViews() {
        supportFragmentManager.beginTransaction().replace(R.id.fl_single, MyDiscloseFragment().apply {
            // A missing extra puts null under specID.
            arguments = Bundle().apply { putString("specID", intent.getStringExtra("specID")) }
        }).commit()
    }
}
