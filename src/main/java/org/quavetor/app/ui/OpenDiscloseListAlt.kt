/*
 * Routes the same way as openDiscloseList. A non-empty specID opens the hot list directly;
 * otherwise the selected special column's id is used. Without either, the call does nothing.
 */
package org.quavetor.app.ui

import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.extends_.isNotEmpty

fun DiscloseHomeFragment.openDiscloseListAlt() {
    if (specID.isNullOrEmpty()) {
        if (specialColumns.isNotEmpty()) {
            // For example, with index 2 selected, the id of specialColumns[2] is passed as a
            // string.
            SingleFmActivity.start(activity!!, DiscloseListFragment::class.java,
                DiscloseListFragment.getBundle(
                    DiscloseListFragment.TYPE_HOT,
                    specialColumns[currentSpecialColumnIndex ].id.toString()
                )
            )
        }
    } else {
        SingleFmActivity.start(
            activity!!, DiscloseListFragment::class.java,
            DiscloseListFragment.getBundle(DiscloseListFragment.TYPE_HOT, specID!!)
        )
    }
}
