/*
 * Public static app ids for WeChat, QQ and Weibo; they are mutable, so set-up code can assign them
 * at runtime.
 */
package com.pelnelix.ventures.share.login;

/**
 * 各分享平台的应用id；为空的平台不出现在分享面板
 */
public class LoginConstant {
    public static String WX_APP_ID = "wx_app_id";
    public static String QQ_APP_ID = "qq_app_id";
    public static String WB_APP_ID = "wb_app_id";
}
