/*
 * Wraps a DiscloseListFragment in TYPE_HOT mode inside fl_single; a missing specID becomes an
 * empty column id.
 */
package org.quavetor.app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.quavetor.app.R

/** The hot posts of the column named by the extra specID. */
class DiscloseHotActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fm)
        // On recreation the fragment manager restores the existing fragment, so a fresh one is
        // placed only the first time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_single, DiscloseListFragment().apply {
                arguments = DiscloseListFragment.getBundle(DiscloseListFragment.TYPE_HOT, intent.getStringExtra("specID") ?: "")
            }).commit()
        }
    }
}
