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
}
