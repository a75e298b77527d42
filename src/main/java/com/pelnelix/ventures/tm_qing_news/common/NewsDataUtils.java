/*
 * Builds the date strings for the head: the Gregorian month and day, the weekday name and the
 * Chinese lunar date. lunar counts the days since the first lunar day of 1900. It subtracts whole
 * lunar years using yearDays, then whole months using monthDays and leapDays, and names the
 * remainder from the MONTH, TEN and DIGIT tables. All three length helpers read LUNAR_INFO,
 * indexed by year minus 1900.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import java.util.Calendar;
import java.util.Locale;

/**
 * 头部的日期：公历、星期、农历
 */
public class NewsDataUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TEN = {"初", "十", "廿", "三"};
    private static final String[] DIGIT = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * 1900-2049 年农历：低 4 位为闰月（0 无闰月），第 5-16 位为 12-1 月的大小（1 为 30 天），第 17 位为闰月大小
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8,0x04ae0,0x0a570,0x054d5,0x0d260,0x0d950,0x16554,0x056a0,0x09ad0,0x055d2,
            0x04ae0,0x0a5b6,0x0a4d0,0x0d250,0x1d255,0x0b540,0x0d6a0,0x0ada2,0x095b0,0x14977,
            0x04970,0x0a4b0,0x0b4b5,0x06a50,0x06d40,0x1ab54,0x02b60,0x09570,0x052f2,0x04970,
            0x06566,0x0d4a0,0x0ea50,0x06e95,0x05ad0,0x02b60,0x186e3,0x092e0,0x1c8d7,0x0c950,
            0x0d4a0,0x1d8a6,0x0b550,0x056a0,0x1a5b4,0x025d0,0x092d0,0x0d2b2,0x0a950,0x0b557,
            0x06ca0,0x0b550,0x15355,0x04da0,0x0a5d0,0x14573,0x052d0,0x0a9a8,0x0e950,0x06aa0,
            0x0aea6,0x0ab50,0x04b60,0x0aae4,0x0a570,0x05260,0x0f263,0x0d950,0x05b57,0x056a0,
            0x096d0,0x04dd5,0x04ad0,0x0a4d0,0x0d4d4,0x0d250,0x0d558,0x0b540,0x0b5a0,0x195a6,
            0x095b0,0x049b0,0x0a974,0x0a4b0,0x0b27a,0x06a50,0x06d40,0x0af46,0x0ab60,0x09570,
            0x04af5,0x04970,0x064b0,0x074a3,0x0ea50,0x06b58,0x05ac0,0x0ab60,0x096d5,0x092e0,
            0x0c960,0x0d954,0x0d4a0,0x0da50,0x07552,0x056a0,0x0abb7,0x025d0,0x092d0,0x0cab5,
            0x0a950,0x0b4a0,0x0baa4,0x0ad50,0x055d9,0x04ba0,0x0a5b0,0x15176,0x052b0,0x0a930,
            0x07954,0x06aa0,0x0ad50,0x05b52,0x04b60,0x0a6e6,0x0a4e0,0x0d260,0x0ea65,0x0d530,
            0x05aa0,0x076a3,0x096d0,0x04afb,0x04ad0,0x0a4d0,0x1d0b6,0x0d250,0x0d520,0x0dd45,
            0x0b5a0,0x056d0,0x055b2,0x049b0,0x0a577,0x0a4b0,0x0aa50,0x1b255,0x06d20,0x0ada0
    };

    /** 公历日期，如 12月15日 */
    public static String getYLDate() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.CHINA, "%d月%d日", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static String getWeek() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes WEEK starting from
        // Sunday.
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 今天的农历，如 农历冬月初七 */
    public static String lunar() {
        return lunar(Calendar.getInstance());
    }

    public static String lunar(Calendar date) {
        // Both calendars are cleared and set to a date only, so the time of day never enters the
        // difference.
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // 农历 1900 年正月初一为公历 1900-01-31
        int offset = (int) Math.round((day.getTimeInMillis() - base.getTimeInMillis()) / 86400000.0);
        int year = 1900;
        // year stops at 2049, the last year in the table, so LUNAR_INFO is never read past its 150
        // entries.
        while (year < 2049 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leap = LUNAR_INFO[year - 1900] & 0xf;
        int month = 1;
        boolean isLeap = false;
        // A leap month follows the regular month of the same number. When month equals leap and
        // that regular month is used up, isLeap is set instead of advancing. After the leap month,
        // the count moves on to the next month.
        while (true) {
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (leap > 0 && month == leap && !isLeap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        int d = offset + 1;
        // Days 10, 20 and 30 have their own names. Other days take their prefix from TEN by tens
        // and their units from DIGIT: day 7 gives TEN[0]+DIGIT[6] = 初七, and day 21 gives
        // TEN[2]+DIGIT[0] = 廿一.
        String dayName = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十" : TEN[d / 10] + DIGIT[(d - 1) % 10];
        return "农历" + (isLeap ? "闰" : "") + MONTH[month - 1] + "月" + dayName;
    }

    private static int leapDays(int year) {
        int info = LUNAR_INFO[year - 1900];
        return (info & 0xf) == 0 ? 0 : ((info & 0x10000) != 0 ? 30 : 29);
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests bit 0x8000 and month 12 tests bit 0x10.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // 348 is twelve 29-day months. The loop adds one day for each set month bit from 0x8000
        // down to 0x10, then adds the leap month's days.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            sum += (LUNAR_INFO[year - 1900] & bit) != 0 ? 1 : 0;
        }
        return sum + leapDays(year);
    }
}
