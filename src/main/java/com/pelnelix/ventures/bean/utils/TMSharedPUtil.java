/*
 * Reads and writes app-wide settings in one preferences file through TMSharedP, each under a fixed
 * key. Objects (the base config and the user) are stored as Gson JSON strings and parsed on every
 * read, so an empty stored string means none and the getter returns null. Other getters turn a
 * missing or empty value into a default; getTMToken builds on getTMUser, so clearing the user also
 * clears the token.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * app共用的SharedPreferences数据
 */
public class TMSharedPUtil {
    private static final String SP_NAME = "tm_sp";
    private static final String TM_BASE_CONFIG = "TM_BASE_CONFIG";
    private static final String TM_AGREE_AGREEMENT = "TM_AGREE_AGREEMENT";
    private static final String TM_NIGHT = "TM_NIGHT";
    private static final String SHARE_REPORT_SWITCH = "SHARE_REPORT_SWITCH";

    public static void saveTMBaseConfig(Context context, String config) {
        TMSharedP.putString(context, SP_NAME, TM_BASE_CONFIG, config);
    }

    public static String getTMBaseConfigString(Context context) {
        return TMSharedP.getString(context, SP_NAME, TM_BASE_CONFIG);
    }

    public static TMBaseConfig getTMBaseConfig(Context context) {
        String config = getTMBaseConfigString(context);
        // Parses afresh on each call; malformed JSON makes Gson throw rather than return null.
        return TextUtils.isEmpty(config) ? null : new Gson().fromJson(config, TMBaseConfig.class);
    }

    public static void saveTMAgreeAgreement(Context context, boolean agree) {
        TMSharedP.putBoolean(context, SP_NAME, TM_AGREE_AGREEMENT, agree);
    }

    public static boolean getTMAgreeAgreement(Context context) {
        return TMSharedP.getBoolean(context, SP_NAME, TM_AGREE_AGREEMENT);
    }

    public static boolean getTMNight(Context context) {
        return TMSharedP.getBoolean(context, SP_NAME, TM_NIGHT);
    }

    public static void saveShareReportSwitch(Context context, int reportSwitch) {
        TMSharedP.putInt(context, SP_NAME, SHARE_REPORT_SWITCH, reportSwitch);
    }

    public static int getShareReportSwitch(Context context) {
        return TMSharedP.getInt(context, SP_NAME, SHARE_REPORT_SWITCH);
    }

    private static final String TM_USER = "TM_USER";

    public static void saveTMUser(Context context, TMUser user) {
        // Stores the whole user as JSON, so a later save replaces it rather than merging.
        TMSharedP.putString(context, SP_NAME, TM_USER, new Gson().toJson(user));
    }

    public static TMUser getTMUser(Context context) {
        String user = TMSharedP.getString(context, SP_NAME, TM_USER);
        return TextUtils.isEmpty(user) ? null : new Gson().fromJson(user, TMUser.class);
    }

    public static void clearTMUser(Context context) {
        // Writes an empty string instead of removing the key; getTMUser treats empty as no user.
        TMSharedP.putString(context, SP_NAME, TM_USER, "");
    }

    public static String getTMToken(Context context) {
        TMUser user = getTMUser(context);
        return user == null ? null : user.getToken();
    }

    private static final String TM_THEME_COLOR = "TM_THEME_COLOR";
    private static final String TM_NIGHT_THEME_COLOR = "TM_NIGHT_THEME_COLOR";
    private static final String TM_TITLE_TEXT_COLOR = "TM_TITLE_TEXT_COLOR";
    private static final String TM_TITLE_BAR_IMAGE = "TM_TITLE_BAR_IMAGE";

    /** 主题色，未配置时为红色 */
    public static String getTMThemeColor(Context context) {
        String color = TMSharedP.getString(context, SP_NAME, TM_THEME_COLOR);
        // Null and empty both fall back, so saving an empty string restores the default.
        return TextUtils.isEmpty(color) ? "#D81E06" : color;
    }

    public static String getTMNightThemeColor(Context context) {
        // No default here, unlike getTMThemeColor: callers get whatever TMSharedP returns for an
        // unset key.
        return TMSharedP.getString(context, SP_NAME, TM_NIGHT_THEME_COLOR);
    }

    /** 标题文字颜色，未配置时为白色 */
    public static String getTMTitleTextColor(Context context) {
        String color = TMSharedP.getString(context, SP_NAME, TM_TITLE_TEXT_COLOR);
        return TextUtils.isEmpty(color) ? "#FFFFFF" : color;
    }

    /** 标题栏背景图（保存的图片文件），没有时为null */
    public static android.graphics.Bitmap getTMTitleBarImage(Context context) {
        String path = TMSharedP.getString(context, SP_NAME, TM_TITLE_BAR_IMAGE);
        // Stores a file path, not image data; decodeFile returns null when the file is gone or is
        // not an image, so callers must handle null even with a path set.
        return TextUtils.isEmpty(path) ? null : android.graphics.BitmapFactory.decodeFile(path);
    }

    private static final String TM_FONT_SIZE = "TM_FONT_SIZE";
    private static final String TM_PUSH = "TM_PUSH";
    private static final String TM_ONLY_WIFI_LOAD = "TM_ONLY_WIFI_LOAD";
    private static final String TM_LIST_VIDEO_AUTO_PLAY = "TM_LIST_VIDEO_AUTO_PLAY";

    /** 字号，未设置时为18 */
    public static int getTMFontSize(Context context) {
        int size = TMSharedP.getInt(context, SP_NAME, TM_FONT_SIZE);
        // Zero or negative stored sizes also give the default, so 0 can never be an actual size.
        return size > 0 ? size : 18;
    }

    /** 推送开关，未设置时为开 */
    public static boolean getTMPush(Context context) {
        // Stored as a string flag: only "0" switches push off; null, empty or any other value
        // count as on.
        return !"0".equals(TMSharedP.getString(context, SP_NAME, TM_PUSH));
    }

    public static boolean getTMOnlyWiFiLoad(Context context) {
        // Opposite default to getTMPush: only "1" turns this on, and anything else, unset
        // included, is off.
        return "1".equals(TMSharedP.getString(context, SP_NAME, TM_ONLY_WIFI_LOAD));
    }

    public static boolean getTMListVideoAutoPlay(Context context) {
        // Same rule as getTMOnlyWiFiLoad: exactly "1" is on.
        return "1".equals(TMSharedP.getString(context, SP_NAME, TM_LIST_VIDEO_AUTO_PLAY));
    }

    public static String getTMTitleBgColor(Context context) {
        // The key is written inline rather than as a constant; unset or empty gives white.
        String color = TMSharedP.getString(context, SP_NAME, "TM_TITLE_BG_COLOR");
        return TextUtils.isEmpty(color) ? "#FFFFFF" : color;
    }
}
