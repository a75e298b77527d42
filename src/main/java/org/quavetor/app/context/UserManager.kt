package org.quavetor.app.context

import com.pelnelix.ventures.bean.utils.TMSharedPUtil

/** The signed-in user: the one the app's user center stored (TMSharedPUtil), or none. */
object UserManager {
    private fun user() = TMSharedPUtil.getTMUser(DiscloseApplication.instance)

    fun isLogined() = user() != null
    fun getUserId() = user()?.member_id?.toString() ?: ""
    fun getToken() = user()?.token ?: ""
    fun getPhoto() = user()?.avatar ?: ""
    fun getNickname() = user()?.nickname ?: ""
    fun getChannelId() = user()?.site_code ?: ""
}
