/*
 * Shows short or long toasts through the application context, so callers need none; null or empty
 * messages show nothing.
 */
package org.quavetor.lib.utils

import android.widget.Toast
import org.quavetor.app.context.DiscloseApplication

object ToastUtil {
    @JvmStatic
    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(DiscloseApplication.instance, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastLong(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(DiscloseApplication.instance, msg, Toast.LENGTH_LONG).show()
    }
}
