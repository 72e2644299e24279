/*
 * Static reads of the display, build and system properties through ContextHolder's app context.
 * STATUSBAR_HEIGHT is a cached value written when the class loads and on every
 * getStatusBarHeightFromSystem call, so any caller of that method also refreshes the field. The
 * browser active state is a plain volatile int that callers set and read.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.setting.SettingManager;

import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * Computed when the class is first loaded; 0 if the app context was not set yet.
     */
    public static int STATUSBAR_HEIGHT = getStatusBarHeightFromSystem();

    /**
     * Volatile, so a state set on one thread is seen by readers on others; 0 until set.
     */
    private static volatile int sBrowserActiveState = 0;

    private static DisplayMetrics getMetrics() {
        return ContextHolder.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * getWidth and getHeight follow the current orientation. getScreenWidth and getScreenHeight
     * give the short and long side, so a 1080 by 2340 screen gives 1080 and 2340 either way round.
     */
    public static int getWidth() {
        return getMetrics().widthPixels;
    }

    public static int getHeight() {
        return getMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = getMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = getMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Same as getScreenHeight.
     */
    public static int getScreenHeigh() {
        return getScreenHeight();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getDensityDpi() {
        return getMetrics().densityDpi;
    }

    public static boolean isLandscape() {
        return ContextHolder.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeightFromSystem() {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return 0;
        }
        // getIdentifier returns 0 when the system has no such resource, which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        STATUSBAR_HEIGHT = height;
        return height;
    }

    public static boolean isStatusBarHidden() {
        return SettingManager.getInstance().isFullScreenMode();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty rather than null when the system has no id.
        return id != null ? id : "";
    }

    /**
     * True when no activity on the device handles the image crop action.
     */
    public static boolean isCropUnsupported() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        return ContextHolder.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure
            // gives "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isMIUI() {
        // Any non-empty value of this property counts.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * EMUI 4.0 or later ("EmotionUI_4.1" in ro.build.version.emui).
     */
    public static boolean isEmuiHeighSystem() {
        String emui = getSystemProperty("ro.build.version.emui");
        // For "EmotionUI_4.1" the '_' is at 9, so digits run from 10 to 11 and "4" passes. With no
        // '_', indexOf gives -1 and parsing starts at 0, so "5.0" passes too.
        int start = emui.indexOf('_') + 1;
        int end = start;
        while (end < emui.length() && Character.isDigit(emui.charAt(end))) {
            end++;
        }
        // end > start keeps an empty property, or one with no digits, from reaching parseInt.
        return end > start && Integer.parseInt(emui.substring(start, end)) >= 4;
    }

    public static void setBrowserActiveState(int state) {
        sBrowserActiveState = state;
    }

    public static int getBrowserActiveState() {
        return sBrowserActiveState;
    }
}
