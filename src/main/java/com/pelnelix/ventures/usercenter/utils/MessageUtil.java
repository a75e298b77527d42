/*
 * Lazily created singleton that holds a shared messageNum counter and formats badge counts,
 * capping the display at 99+.
 */
package com.pelnelix.ventures.usercenter.utils;

public class MessageUtil {


    private static MessageUtil INSTANCE;

    private MessageUtil() {

    }

    public static MessageUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageUtil();
        }
        return INSTANCE;
    }

    public int messageNum = 0;

    public String getShowNum(int num) {
        String showStr = "";
        // Example: 100 shows 99+ and 99 shows 99; zero and negative numbers pass through as plain
        // digits.
        if (num > 99) {
            showStr = "99+";
        } else {
            showStr = num + "";
        }
        return showStr;
    }
}
