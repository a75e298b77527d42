/*
 * Opens publishing-related pages by their fully qualified class names, so no compile-time
 * reference to those classes is needed. Every helper builds an explicit Intent against the app's
 * own package and goes through start. The extras are class_type for the kind of post and matrix_id
 * for the account.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 发布菜单各项打开的矩阵号页面（矩阵号模块的页面，按类名打开）
 */
public class NavigateUtils {
    public static final String POST_MEDIA = "com.sobey.matrixnum.ui.activity.PostMediaActivity";
    public static final String ASSET = "com.sobey.matrixnum.ui.activity.MatrixAssetActivity";
    public static final String PERSON_MATRIX = "com.sobey.matrixnum.ui.activity.MatrixHomeActivity";
    public static final String MANUSCRIPT = "com.sobey.matrixnum.ui.activity.ManuscriptActivity";

    /** 发布图文、问答等：class_type 为发布类型 */
    public static void navigateMedia(Context context, String classType) {
        start(context, new Intent().setClassName(context, POST_MEDIA).putExtra("class_type", classType));
    }

    /** 未开通矩阵号：打开申请入驻页 */
    public static void navigateAsset(Context context) {
        start(context, new Intent().setClassName(context, ASSET));
    }

    public static void navigateShort(Context context) {
        navigateMedia(context, "short_video_type");
    }

    /**
     * Opens the same page as navigateMedia, but also passes matrix_id as an int extra.
     */
    public static void navigateLive(Context context, String classType, int matrixId) {
        start(context, new Intent().setClassName(context, POST_MEDIA).putExtra("class_type", classType)
                .putExtra("matrix_id", matrixId));
    }

    public static void navigatePersonMatrix(Context context, int matrixId) {
        start(context, new Intent().setClassName(context, PERSON_MATRIX).putExtra("matrix_id", matrixId));
    }

    public static void navigatePic(Context context) {
        navigateMedia(context, "pic_type");
    }

    public static void navigateManuscript(Context context) {
        start(context, new Intent().setClassName(context, MANUSCRIPT));
    }

    /**
     * If the class is not in the installed app, startActivity throws ActivityNotFoundException. It
     * is only logged, so the tap does nothing and callers get no signal.
     */
    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
