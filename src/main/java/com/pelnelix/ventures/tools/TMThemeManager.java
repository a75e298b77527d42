/*
 * Holds a process-wide day or night mode, which starts as day, and maps a resource id to its night
 * variant.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;

/**
 * 日间/夜间主题：夜间模式下资源取同名加"_night"的资源（有的话）
 */
public class TMThemeManager {

    public enum ThemeMode {
        DAY, NIGHT
    }

    private static ThemeMode themeMode = ThemeMode.DAY;

    public static void setThemeMode(ThemeMode mode) {
        themeMode = mode;
    }

    public static ThemeMode getThemeMode() {
        return themeMode;
    }

    public static int getCurrentThemeRes(Context context, int resId) {
        if (themeMode == ThemeMode.DAY) {
            return resId;
        }
        // In night mode, a resource named bg maps to bg_night of the same type in the app package;
        // when no such resource exists, the original id is returned.
        String name = context.getResources().getResourceEntryName(resId) + "_night";
        int nightResId = context.getResources().getIdentifier(name,
                context.getResources().getResourceTypeName(resId), context.getPackageName());
        return nightResId != 0 ? nightResId : resId;
    }
}
