package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * app共用的SharedPreferences数据
 */
public class TMSharedPUtil {
    private static final String SP_NAME = "tm_sp";
    private static final String TM_BASE_CONFIG = "TM_BASE_CONFIG";
    private static final String TM_AGREE_AGREEMENT = "TM_AGREE_AGREEMENT";

    public static void saveTMBaseConfig(Context context, String config) {
        TMSharedP.putString(context, SP_NAME, TM_BASE_CONFIG, config);
    }

    public static String getTMBaseConfigString(Context context) {
        return TMSharedP.getString(context, SP_NAME, TM_BASE_CONFIG);
    }

    public static TMBaseConfig getTMBaseConfig(Context context) {
        String config = getTMBaseConfigString(context);
        return TextUtils.isEmpty(config) ? null : new Gson().fromJson(config, TMBaseConfig.class);
    }

    public static void saveTMAgreeAgreement(Context context, boolean agree) {
        TMSharedP.putBoolean(context, SP_NAME, TM_AGREE_AGREEMENT, agree);
    }

    public static boolean getTMAgreeAgreement(Context context) {
        return TMSharedP.getBoolean(context, SP_NAME, TM_AGREE_AGREEMENT);
    }

    /** The app's colours from its config, with defaults until it has come. */
    public static String getTMThemeColor(Context context) {
        String color = TMSharedP.getString(context, SP_NAME, "TM_THEME_COLOR");
        return TextUtils.isEmpty(color) ? "#D32F2F" : color;
    }

    public static String getTMTitleTextColor(Context context) {
        String color = TMSharedP.getString(context, SP_NAME, "TM_TITLE_TEXT_COLOR");
        return TextUtils.isEmpty(color) ? "#333333" : color;
    }

    public static String getTMTitleBgColor(Context context) {
        String color = TMSharedP.getString(context, SP_NAME, "TM_TITLE_BG_COLOR");
        return TextUtils.isEmpty(color) ? "#FFFFFF" : color;
    }

    /** The signed-in user, or null when there is none. */
    public static com.pelnelix.ventures.bean.TMUser getTMUser(Context context) {
        String user = TMSharedP.getString(context, SP_NAME, "TM_USER");
        return TextUtils.isEmpty(user) ? null : new Gson().fromJson(user, com.pelnelix.ventures.bean.TMUser.class);
    }
}
