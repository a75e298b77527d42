/*
 * Static logging switch for the whole app: debug starts true and setDebug changes it for every
 * caller; i and d print only while it is on, and e always prints.
 */
package com.pelnelix.ventures.log;

import android.util.Log;

/**
 * 日志，debug关闭时只输出错误
 */
public class TMLog {
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            // String.valueOf lets a null msg print as "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
