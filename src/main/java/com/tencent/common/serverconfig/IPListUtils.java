/*
 * Each reader asks an Android system service directly and turns a missing service, or any
 * throwable, into null or -1. Callers therefore check for those values instead of catching
 * exceptions. The three connection readers share getActiveNetworkInfo, and getMCC and getMNC split
 * the same network operator string.
 */
package com.tencent.common.serverconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Facts about the current network that an IP list request names: each is null (or -1) when it
 * cannot be read.
 */
public class IPListUtils {

    /**
     * The connectivity type of the active network (1 is Wi-Fi), or -1 with none.
     */
    public static int getConnectType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null ? info.getType() : -1;
    }

    public static String getConnectTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null ? info.getTypeName() : null;
    }

    public static String getConnectExtraInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null ? info.getExtraInfo() : null;
    }

    public static String getWifiBSSID(Context context) {
        try {
            // Reached through the application context; a null manager, null connection info or any
            // throwable gives null.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            return info != null ? info.getBSSID() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getMCC(Context context) {
        String operator = getNetworkOperator(context);
        // The operator string starts with the three-digit country code. For "46001" this returns
        // "460" and getMNC returns "01"; a string shorter than three characters gives null.
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : null;
    }

    public static String getMNC(Context context) {
        String operator = getNetworkOperator(context);
        // Uses > 3 rather than >= 3, so an operator string of exactly three characters gives null
        // instead of an empty code.
        return operator != null && operator.length() > 3 ? operator.substring(3) : null;
    }

    private static String getNetworkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getNetworkOperator() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
