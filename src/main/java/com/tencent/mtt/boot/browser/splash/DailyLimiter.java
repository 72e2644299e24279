/*
 * Stores the time a key was last marked, under the key plus _DAY, _WEEK or _MONTH, and compares
 * that time's calendar period with the current one. A key that was never marked reads as outside
 * the period. isLimitReached also reads the counter stored under the bare key.
 */
package com.tencent.mtt.boot.browser.splash;

import com.tencent.mtt.setting.SettingManager2;

import java.util.Calendar;

/**
 * Tells whether a counter (a SettingManager2 int under the same key) was last marked in the
 * current day, week or month, so callers restart the counter when the period has turned.
 */
public class DailyLimiter {

    public static boolean isToday(String key) {
        return isSame(key + "_DAY", Calendar.DAY_OF_YEAR);
    }

    public static void markToday(String key) {
        mark(key + "_DAY");
    }

    public static boolean isThisWeek(String key) {
        return isSame(key + "_WEEK", Calendar.WEEK_OF_YEAR);
    }

    public static void markThisWeek(String key) {
        mark(key + "_WEEK");
    }

    public static boolean isThisMonth(String key) {
        return isSame(key + "_MONTH", Calendar.MONTH);
    }

    public static void markThisMonth(String key) {
        mark(key + "_MONTH");
    }

    /**
     * One showing a day: reached when the counter was marked today and counts at least one.
     */
    public static boolean isLimitReached(String key) {
        return isToday(key) && SettingManager2.getInstance().getInt(key, 0) >= 1;
    }

    private static boolean isSame(String key, int field) {
        long marked = SettingManager2.getInstance().getLong(key, 0);
        // 0 is the default for a key never set, so an unmarked key is never in the current period.
        if (marked <= 0) {
            return false;
        }
        return period(marked, field) == period(System.currentTimeMillis(), field);
    }

    private static void mark(String key) {
        SettingManager2.getInstance().setLong(key, System.currentTimeMillis());
    }

    private static long period(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Year times 1000 plus the field keeps periods of different years apart: day 45 of year Y
        // gives Y*1000+45, which never equals day 45 of year Y+1, since no field value reaches
        // 1000.
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(field);
    }
}
