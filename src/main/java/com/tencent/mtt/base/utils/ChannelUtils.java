/*
 * Reads the app's own ApplicationInfo with GET_META_DATA and returns the CHANNEL value as text.
 */
package com.tencent.mtt.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel that the manifest names under the "CHANNEL" meta-data.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    // A numeric meta-data value comes back as an Integer, so it is turned into a
                    // String.
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Empty when the package lookup fails, there is no meta-data, or the key is missing.
        return "";
    }
}
