/*
 * Supplies the signed-in member id as a string for request parameters, reading the stored TMUser
 * and giving an empty string when there is none.
 */
package com.pelnelix.ventures.tm_qing_news.config;

import android.content.Context;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

public class ServerConfig {

    /** 登录用户的 id，未登录为空串 */
    public static String getUserId(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        return user == null ? "" : String.valueOf(user.getMember_id());
    }
}
