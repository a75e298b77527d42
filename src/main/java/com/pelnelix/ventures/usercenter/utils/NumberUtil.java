/*
 * Formats counts with Chinese units, to one decimal place rounded half up. 123456789 becomes 1.2亿,
 * 15500 becomes 1.6万, 99999 becomes 10.0万, and values below 10000 stay plain.
 */
package com.pelnelix.ventures.usercenter.utils;

import java.math.BigDecimal;

public class NumberUtil {
    public static String formatNumber(long number) {
        if (number >= Math.pow(10, 8)) {
            return new BigDecimal(number).divide(BigDecimal.valueOf(Math.pow(10, 8)),1,BigDecimal.ROUND_HALF_UP).toPlainString()+"亿";
        } else if (number >= 10000) {
            return new BigDecimal(number).divide(BigDecimal.valueOf(Math.pow(10, 4)),1,BigDecimal.ROUND_HALF_UP).toPlainString()+"万";
        } else {
            return String.valueOf(number);
        }
    }
}
