/*
 * Extension actions for DiscloseNoTopFragment that open other screens: a login-gated personal list
 * in DiscloseJavaActivity, and a hot-type DiscloseListFragment hosted by SingleFmActivity. Both
 * list launchers choose the column id the same way. They use the fragment's specID when it is set,
 * and otherwise the id of the currently selected special column.
 */
package org.quavetor.app.ui

import android.content.Intent
import org.quavetor.app.util.extend.checkLogin
import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.extends_.isNotEmpty

/**
 * The activity starts only inside the checkLogin callback. Its extras carry the fragment's specID
 * and the fixed type "mydisclose".
 */
internal fun DiscloseNoTopFragment.openMyDisclose() {
    activity.checkLogin {
        Intent(activity!!, DiscloseJavaActivity::class.java).apply {
            putExtra("specID", specID)
            putExtra("disclose_type", "mydisclose")
            startActivity(this)
        }
    }
}

internal fun DiscloseNoTopFragment.startDiscloseListFirst() {
    if (specID.isNullOrEmpty()) {
        // When there is no specID and the column list is empty, nothing opens. Otherwise
        // currentSpecialColumnIndex must be a valid index into specialColumns.
        if (specialColumns.isNotEmpty()) {
            SingleFmActivity.start(
                    activity!!,
                    DiscloseListFragment::class.java,
                    DiscloseListFragment.getBundle(
                            DiscloseListFragment.TYPE_HOT,
                            specialColumns[currentSpecialColumnIndex].id.toString()
                    )
            )
        }
    } else {
        SingleFmActivity.start(
                activity!!,
                DiscloseListFragment::class.java,
                DiscloseListFragment.getBundle(DiscloseListFragment.TYPE_HOT, specID!!)
        )
    }
}

/**
 * Behaves the same as startDiscloseListFirst, including the TYPE_HOT bundle. For example, a null
 * specID with column ids [7, 9] and index 1 opens the list for "9".
 */
internal fun DiscloseNoTopFragment.startDiscloseListSecond() {
    if (specID.isNullOrEmpty()) {
        if (specialColumns.isNotEmpty()) {
            SingleFmActivity.start(
                    activity!!,
                    DiscloseListFragment::class.java,
                    DiscloseListFragment.getBundle(
                            DiscloseListFragment.TYPE_HOT,
                            specialColumns[currentSpecialColumnIndex].id.toString()
                    )
            )
        }
    } else {
        SingleFmActivity.start(
                activity!!,
                DiscloseListFragment::class.java,
                DiscloseListFragment.getBundle(DiscloseListFragment.TYPE_HOT, specID!!)
        )
    }
}
