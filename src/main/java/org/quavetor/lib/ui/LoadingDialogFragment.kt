package org.quavetor.lib.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The loading dialog shown while a request runs. */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply { setMessage(arguments?.getString("msg") ?: "加载中...") }

    fun show(fm: FragmentManager) {
        if (!isAdded && !fm.isStateSaved && !fm.isDestroyed) show(fm, "loading")
    }

    override fun dismiss() {
        if (isAdded && !parentFragmentManager.isStateSaved) super.dismiss()
    }

    companion object {
        fun newInstance(cancelable: Boolean, msg: String?) = LoadingDialogFragment().apply {
            isCancelable = cancelable
            arguments = Bundle().apply { putString("msg", msg) }
        }
    }
}
