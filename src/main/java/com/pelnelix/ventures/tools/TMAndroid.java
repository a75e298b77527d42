/*
 * Device helpers that read the display metrics of the context's resources and the ANDROID_ID
 * string from the secure settings.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class TMAndroid {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 设备的ANDROID_ID */
    public static String getAndroidId(android.content.Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
}
