/*
 * Passes debug messages to TMLog.d, so they follow TMLog's debug switch.
 */
package com.pelnelix.ventures.devkit.utils;

import com.pelnelix.ventures.log.TMLog;

public class LogUtils {
    public static void d(String tag, String msg) {
        TMLog.d(tag, msg);
    }
}
