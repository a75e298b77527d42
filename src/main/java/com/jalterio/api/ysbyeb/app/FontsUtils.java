/*
 * Overwrites one static Typeface field, chosen by name, with a font loaded from assets, so code
 * that later reads that field gets the asset font.
 */
package com.jalterio.api.ysbyeb.app;

import android.content.Context;
import android.graphics.Typeface;

import com.pelnelix.ventures.log.TMLog;

import java.lang.reflect.Field;

/**
 * 用assets中的字体替换系统默认字体
 */
public class FontsUtils {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            TMLog.e("FontsUtils", "setDefaultFont: " + e);
        }
    }
}
