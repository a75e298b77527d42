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

    /**
     * 分享面板的举报开关，1为打开（启动时的个人中心配置 report_switch）
     */
    public static void saveShareReportSwitch(Context context, int reportSwitch) {
        TMSharedP.putInt(context, SP_NAME, "share_report_switch", reportSwitch);
    }

    public static int getShareReportSwitch(Context context) {
        return TMSharedP.getInt(context, SP_NAME, "share_report_switch");
    }
}
