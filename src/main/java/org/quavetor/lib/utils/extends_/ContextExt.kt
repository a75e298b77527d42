/*
 * Shows and hides the loading dialog held by BaseActivity or BaseFragment, through the activity's
 * supportFragmentManager or the fragment's childFragmentManager.
 */
package org.quavetor.lib.utils.extends_

import org.quavetor.lib.ui.BaseActivity
import org.quavetor.lib.ui.BaseFragment
import org.quavetor.lib.ui.LoadingDialogFragment

/*======================================================================================================================================|
|
|==========================================================  显示Loading ===========================================================
|
|=======================================================================================================================================*/
fun BaseActivity.showLoading() {
    loadingDialog.show(supportFragmentManager)
}

fun BaseActivity.showLoading(msg: String?, cancelable: Boolean) {
    // The field is replaced before showing, so a later hideLoading dismisses this new dialog
    // rather than any earlier instance.
    loadingDialog = LoadingDialogFragment.newInstance(cancelable, msg)
    loadingDialog.show(supportFragmentManager)
}

fun BaseActivity.hideLoading() {
    // Dismisses whichever dialog the field holds at the moment of the call.
    loadingDialog.dismiss()
}

fun BaseFragment.showLoading() {
    loadingDialog.show(childFragmentManager)
}

fun BaseFragment.showLoading(msg: String?, cancelable: Boolean) {
    loadingDialog = LoadingDialogFragment.newInstance(cancelable, msg)
    loadingDialog.show(childFragmentManager)
}

fun BaseFragment.hideLoading() {
    loadingDialog.dismiss()
}
