/*
 * Thin reads of the package version, the manifest channel through ChannelUtils, and Build.MODEL.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.mtt.ContextHolder;

/**
 * What the app tells about itself and the device: its version, its channel and the device model.
 */
public class EnvironmentUtils {

    public static int getVersionCode() {
        Context context = ContextHolder.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any failure gives 0, a missing app context included, since its NullPointerException
            // is caught here.
            return 0;
        }
    }

    public static String getChannel(Context context) {
        // Empty when the manifest sets no CHANNEL.
        return ChannelUtils.getChannel(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
