package org.quavetor.lib.utils.extends_

import android.util.Log

fun logd(msg: String?) {
    Log.d("disclose", msg ?: "null")
}
