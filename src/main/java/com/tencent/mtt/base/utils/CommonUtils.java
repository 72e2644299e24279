/*
 * Static helpers. Dates are formatted in the default locale and time zone with a fresh
 * SimpleDateFormat per call. getDateType walks back from today one day at a time. findFullHost
 * trims and parses with Uri. checkIntent probes the extras once and drops them all if they cannot
 * be read. killProcess ends the app's own process.
 */
package com.tencent.mtt.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for lists and daily checks, the host of a url, and guards around intents and the process.
 */
public class CommonUtils {
    /**
     * getDateType counts through these in order, each one day further back, so their values must
     * stay consecutive.
     */
    public static final int DATE_TYPE_TODAY = 1;
    public static final int DATE_TYPE_YESTERDAY = 2;
    public static final int DATE_TYPE_DAY_BEFORE_YESTERDAY = 3;
    public static final int DATE_TYPE_EARLIER = 4;

    /**
     * Today as "yyyy-MM-dd", used to tell one day from the next.
     */
    public static String getDate() {
        return getDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String getDate(long timeMillis, String format) {
        return dateToString(timeMillis, format);
    }

    public static String dateToString(long timeMillis, String format) {
        // A new formatter on every call means threads share no SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static Calendar getDateCalender(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public static String getDateString(Calendar calendar) {
        // The pattern ends with a space, so the text does too.
        return dateToString(calendar.getTimeInMillis(), "yyyy-MM-dd ");
    }

    /**
     * The last millisecond of today.
     */
    public static long getTodayLastTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * How far the day of calendar lies back from today: {@link #DATE_TYPE_TODAY},
     * {@link #DATE_TYPE_YESTERDAY}, {@link #DATE_TYPE_DAY_BEFORE_YESTERDAY} or
     * {@link #DATE_TYPE_EARLIER} (which also takes days after today).
     */
    public static int getDateType(Calendar calendar) {
        // Type 1 compares today, type 2 yesterday, type 3 the day before; after three misses the
        // result is EARLIER. Year and day of year are both compared, and add rolls the year back,
        // so day 1 of a year still matches the last day of the year before.
        Calendar day = Calendar.getInstance();
        for (int type = DATE_TYPE_TODAY; type < DATE_TYPE_EARLIER; type++) {
            if (day.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                return type;
            }
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        return DATE_TYPE_EARLIER;
    }

    /**
     * The host of url, or null when it has none.
     */
    public static String findFullHost(String url) {
        if (url == null) {
            return null;
        }
        try {
            // A url without scheme, such as "example.com/a", parses as relative and yields a null
            // host.
            return Uri.parse(url.trim()).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drops the extras of an intent from outside that cannot be read (a bad or foreign parcel),
     * so reading them later does not throw.
     */
    public static void checkIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // The key and the default do not matter: reading any extra unparcels the whole bundle,
            // so a bad parcel throws here.
            intent.getBooleanExtra("", false);
        } catch (Throwable t) {
            // Removes every extra, the readable ones too.
            intent.replaceExtras((Bundle) null);
        }
    }

    public static void killProcess() {
        // Ends the process at once; no finally blocks or activity callbacks run afterwards.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
