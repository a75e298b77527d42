/*
 * Adds app-wide helpers: a string lookup through the application instance that works from any
 * receiver, and a login gate that runs an action only for a logged-in user and otherwise prompts
 * them to log in.
 */
package org.quavetor.app.util.extend

import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes

import org.quavetor.app.context.DiscloseApplication
import org.quavetor.app.context.UserManager
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.widget.CommDialog

fun Any.getString(@StringRes resId: Int, vararg arg: Any): String = DiscloseApplication.instance.getString(resId, *arg)

/**
 * Returns true only when the action ran. A logged-out user gets a confirm dialog if a context is
 * given, or just a toast if it is null, and the action is not run after login.
 */
fun checkLogin(context: Context?, action: () -> Unit): Boolean {
    if (UserManager.isLogined()) {
        action()
        return true
    }
    if (context != null) {
        CommDialog.Builder(context).setTitle("提示").setMessage("未登录，请登录")
            .setCancelButton("取消", null)
            .setConfirmButton("确定") {
                // The login screen is opened by an implicit action built from the package name, so
                // some activity must declare that action.
                context.startActivity(Intent("${context.packageName}.usercenter.login"))
            }.show()
    } else {
        ToastUtil.showToast("未登录，请先登录")
    }
    return false
}

/** The same check called on the context: context.checkLogin { }. */
@JvmName("checkLoginOn")
fun Context?.checkLogin(action: () -> Unit): Boolean = checkLogin(this, action)
