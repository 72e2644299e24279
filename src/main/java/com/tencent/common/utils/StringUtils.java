/*
 * Static string helpers: null-tolerant equality checks and number parsing, a shared byte-size
 * formatter behind all the size and speed strings, and text measuring and ellipsizing with Android
 * paints. Each helper checks for null or empty input itself and returns false, 0, a default or the
 * input back.
 */
package com.tencent.common.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isStringEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isStringEqualsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Trims first, so " 42 " gives 42. Text like "4.2", or a value past the int range,
            // throws NumberFormatException and gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "1,2,3" to a list; parts that are not numbers are left out.
     */
    public static ArrayList<Integer> parseInts(String s) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (isEmpty(s)) {
            return result;
        }
        // Empty parts and bad parts are dropped alike: "1,,x, 3" gives [1, 3].
        for (String part : s.split(",")) {
            try {
                result.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static String intsToString(List<Integer> ints) {
        StringBuilder sb = new StringBuilder();
        if (ints != null) {
            for (Integer i : ints) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // A null element is written as "null", which parseInts drops when the text is read
                // back.
                sb.append(i);
            }
        }
        return sb.toString();
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits. No sign is allowed and the length
            // is not limited, so a true result may still not fit parseInt.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmailAddress(String s) {
        return !isEmpty(s) && EMAIL.matcher(s).matches();
    }

    public static boolean haveChineseChar(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Checks each char on its own, so only ideographs inside the basic plane are found;
            // those stored as surrogate pairs are not.
            Character.UnicodeBlock block = Character.UnicodeBlock.of(s.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
                return true;
            }
        }
        return false;
    }

    public static String getExceptionTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static String formatSize(double size, int decimals) {
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. For example, 1536
        // gives 1.5 KB, and 1048575 gives 1023.999 KB, which prints as "1024.0KB".
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes print whole, without decimals, as in "1023B".
        if (unit == 0) {
            return (long) size + SIZE_UNITS[0];
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%." + decimals + "f", size) + SIZE_UNITS[unit];
    }

    public static String getSizeString(long size) {
        // Negative sizes are clamped to 0, so they print "0B".
        return formatSize(Math.max(0, size), 1);
    }

    public static String getFileSizeString(long size) {
        return getSizeString(size);
    }

    public static String getDownloadSizeString(long size) {
        return getSizeString(size);
    }

    public static String getSaveFlowSizeString(long size) {
        return getSizeString(size);
    }

    public static String getSpeedString(long bytesPerSecond, int decimals) {
        return formatSize(Math.max(0, bytesPerSecond), decimals) + "/s";
    }

    public static int getStringWidth(String text, float textSize) {
        if (isEmpty(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // Rounded up so the text fits in the returned width. A default Paint is used, so only the
        // text size is applied.
        return (int) Math.ceil(paint.measureText(text));
    }

    public static String getWrapString(String text, float textSize, int width, TextUtils.TruncateAt where) {
        if (isEmpty(text)) {
            return text;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        // Shortens the text with an ellipsis at the where position so it fits in width pixels;
        // text that already fits comes back whole.
        return TextUtils.ellipsize(text, paint, width, where).toString();
    }
}
