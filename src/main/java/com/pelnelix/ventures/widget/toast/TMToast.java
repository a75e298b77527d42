/*
 * App-wide short toast: init stores the application Context once, and show does nothing until that
 * has happened.
 */
package com.pelnelix.ventures.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast，应用启动时init
 */
public class TMToast {
    /**
     * Holds the application Context only, so this static field keeps no Activity alive.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String text) {
        if (appContext != null) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        }
    }
}
