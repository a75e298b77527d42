/*
 * Opens the hot disclose list for one column. A non-empty specID is used first; otherwise the
 * selected special column's id is used. Nothing opens when neither is available.
 */
package org.quavetor.app.ui

import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.extends_.isNotEmpty

fun DiscloseHomeFragment.openDiscloseList() {
    if (specID.isNullOrEmpty()) {
        if (specialColumns.isNotEmpty()) {
            // currentSpecialColumnIndex must be within specialColumns' range, or the lookup
            // throws.
            SingleFmActivity.start(activity!!,
                DiscloseListFragment::class.java,
                DiscloseListFragment.getBundle(DiscloseListFragment.TYPE_HOT,
                    specialColumns[currentSpecialColumnIndex ].id.toString()))
        }
    } else {
        SingleFmActivity.start(activity!!,
            DiscloseListFragment::class.java,
            DiscloseListFragment.getBundle(
                DiscloseListFragment.TYPE_HOT,
                specID!!))
    }
}
