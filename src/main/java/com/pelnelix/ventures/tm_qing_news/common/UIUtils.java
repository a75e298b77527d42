/*
 * Formats point counts: below 10000 they show as is, and from 10000 in units of 万 with one
 * decimal, so 12345 gives 1.2万.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import java.util.Locale;

public class UIUtils {

    /** 积分显示：一万起以“万”为单位，保留一位小数 */
    public static String getPointNumber(int point) {
        if (point < 10000) {
            return String.valueOf(point);
        }
        return String.format(Locale.CHINA, "%.1f万", point / 10000f);
    }
}
