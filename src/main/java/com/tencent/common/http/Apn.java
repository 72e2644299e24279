/*
 * Classifies the active network as wifi, 2G, 3G, 4G, none or unknown from the connectivity
 * service's NetworkInfo. Before registerRecevier runs, every query asks the service afresh. After
 * it runs, queries read a cached type that a broadcast receiver rewrites on each connectivity
 * change. The is* checks go through getApnType, except isNetworkConnected, which always asks the
 * service; isFreeWifi also asks about metering.
 */
package com.tencent.common.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.mtt.ContextHolder;

/**
 * The current network (access point type) as the connectivity service reports it.
 */
public class Apn {

    public static final int APN_UNKNOWN = 0;
    public static final int APN_WIFI = 1;
    public static final int APN_2G = 2;
    public static final int APN_3G = 3;
    public static final int APN_4G = 4;
    public static final int APN_NONE = 5;

    /**
     * -1 means not filled yet; volatile, so reading threads see the receiver's writes.
     */
    private static volatile int sApnType = -1;
    private static boolean sRegistered = false;

    private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sApnType = readApnType();
        }
    };

    /**
     * Keeps the type up to date from connectivity broadcasts; until then each call asks the
     * connectivity service.
     */
    public static synchronized void registerRecevier() {
        if (sRegistered) {
            return;
        }
        Context context = ContextHolder.getAppContext();
        // Returning here leaves sRegistered false, so a later call can register.
        if (context == null) {
            return;
        }
        context.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        sRegistered = true;
        // Filled at once so that a query made before the first broadcast does not see -1.
        sApnType = readApnType();
    }

    /**
     * A missing context or service, or any failure, gives null, which readApnType treats as no
     * network.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int readApnType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return APN_NONE;
        }
        // Ethernet is reported as wifi, so isWifiMode and isFreeWifi accept it too.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return APN_WIFI;
        }
        // Other connected types, such as Bluetooth or VPN, give unknown, which isNetworkAvailable
        // still counts as a network.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return APN_UNKNOWN;
        }
        // Only the listed subtypes are 2G or 4G, and NR counts as 4G; UMTS, HSPA and any
        // unrecognised subtype fall to 3G.
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return APN_2G;
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_NR:
                return APN_4G;
            default:
                return APN_3G;
        }
    }

    public static int getApnType() {
        // Once registered, the value can lag until the next broadcast arrives.
        return sRegistered ? sApnType : readApnType();
    }

    public static int getApnTypeS() {
        return getApnType();
    }

    public static String getApnName(int apnType) {
        switch (apnType) {
            case APN_WIFI:
                return "wifi";
            case APN_2G:
                return "2g";
            case APN_3G:
                return "3g";
            case APN_4G:
                return "4g";
            case APN_NONE:
                return "none";
            default:
                return "unknown";
        }
    }

    /**
     * The name of the type; on wifi followed by the access point's BSSID, e.g. "wifi_02:00:00:00:00:00".
     */
    public static String getApnNameWithBSSID(int apnType) {
        String name = getApnName(apnType);
        if (apnType != APN_WIFI) {
            return name;
        }
        try {
            WifiManager wm = (WifiManager) ContextHolder.getAppContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            if (info != null && info.getBSSID() != null) {
                return name + "_" + info.getBSSID();
            }
        } catch (Exception e) {
        }
        // A missing wifi service, a null BSSID or any exception leaves the plain name.
        return name;
    }

    public static boolean isNetworkAvailable() {
        // Unknown counts as available; only APN_NONE does not.
        int type = getApnType();
        return type != APN_NONE;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiMode() {
        return getApnType() == APN_WIFI;
    }

    public static boolean is3GOr2GMode() {
        int type = getApnType();
        // 4G is left out here, unlike in isMobileNetwork.
        return type == APN_2G || type == APN_3G;
    }

    public static boolean isMobileNetwork() {
        int type = getApnType();
        return type == APN_2G || type == APN_3G || type == APN_4G;
    }

    /**
     * Whether traffic is paid for: a mobile network.
     */
    public static boolean isCharge() {
        return isMobileNetwork();
    }

    /**
     * Wifi whose traffic the connectivity service does not count as metered.
     */
    public static boolean isFreeWifi() {
        if (!isWifiMode()) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ContextHolder.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception, or no service, gives false, so an unknown metering state counts as
            // not free.
            return cm != null && !cm.isActiveNetworkMetered();
        } catch (Exception e) {
            return false;
        }
    }
}
