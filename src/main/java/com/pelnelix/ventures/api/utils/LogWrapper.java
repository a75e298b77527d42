/*
 * Passes network-layer debug logs on to TMLog.d unchanged.
 */
package com.pelnelix.ventures.api.utils;

import com.pelnelix.ventures.log.TMLog;

/**
 * 网络层日志
 */
public class LogWrapper {
    public static void d(String tag, String msg) {
        TMLog.d(tag, msg);
    }
}
