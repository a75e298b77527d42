/*
 * Formats a countdown given in seconds.
 */
package com.pelbelio.news.mobile.live_xm.util;

import java.util.Locale;

public class VideoTimeUtils {
    /** 倒计时(秒)：超过一天为"d天HH:mm:ss"，否则"HH:mm:ss" */
    public static String countDownTime(long seconds) {
        long s = Math.max(0, seconds);
        // Hours wrap at 24 and whole days are prefixed: 90061 s gives 1天01:01:01, and negative
        // input clamps to 00:00:00.
        String time = String.format(Locale.US, "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return s >= 86400 ? (s / 86400) + "天" + time : time;
    }
}
