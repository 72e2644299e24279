/*
 * Reads device identifiers: the Android ID, the IMEI, the IMSI, and the Wi-Fi MAC address, which
 * is returned only DES-encrypted. Each reader gets the application Context from ContextHolder and
 * swallows any Throwable, so callers get a fallback value rather than an exception.
 */
package com.tencent.mtt.base.wup.guid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.utils.DesUtils;
import com.tencent.mtt.ContextHolder;

import javax.crypto.Cipher;

/**
 * Guid 相关的工具函数
 */
public class GuidUtils {

    /**
     * 获取AndroidId
     */
    public static String getAndroidId() {
        // Starts empty, so a null context or any thrown error leaves an empty string.
        String result = "";
        final Context ctx = ContextHolder.getAppContext();
        try {
            result = (ctx != null) ?
                    Settings.Secure.getString(ctx.getContentResolver(),
                        Settings.Secure.ANDROID_ID) : "";
        } catch (Throwable t) {}

        return result;
    }

    /**
     * 获得加密后的MAC地址
     */
    public static byte[] getEncryptedMacAddress() {
        WifiInfo info = null;
        final Context ctx = ContextHolder.getAppContext();
        try {
            final WifiManager manager = (WifiManager) ((ctx != null) ?
                    ctx.getSystemService(Context.WIFI_SERVICE)
                  : null);
            info =  (manager != null) ?
                    manager.getConnectionInfo()
                  : null;
        } catch (Throwable t) {}
        // Gives null when the context, WifiManager or connection info is missing, when a lookup
        // threw, or when the address is empty. Otherwise the address bytes in the default charset
        // are DES-encrypted with DesUtils.MAC_KEY.
        final String result = (info != null) ?
                info.getMacAddress()
              : null;

        return (!TextUtils.isEmpty(result)) ? DesUtils.DesEncrypt(DesUtils.MAC_KEY, result.getBytes(), Cipher.ENCRYPT_MODE)
                                            : null;
    }

    /**
     * 获取Imei
     */
    public static String getImei() {
        String result = "";
        final Context ctx = ContextHolder.getAppContext();
        if (ctx != null) {
            try {
                final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // A missing TelephonyManager gives empty, and a null device id becomes empty. A
                // throw, such as a SecurityException without phone-state permission, keeps the
                // empty default.
                result = (tm != null) ? tm.getDeviceId() : "";
                result = (result != null) ? result : "";
            } catch (Throwable t) {}
        }
        return result;
    }

    /**
     * 获取Imsi
     */
    public static String getImsi() {
        String result = "";

        final Context ctx = ContextHolder.getAppContext();
        if (ctx != null) {
            try {
                final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // Same fallbacks as getImei: a missing manager, a null subscriber id or any throw
                // gives an empty string.
                result = (tm != null) ? tm.getSubscriberId() : "";
                result = (result != null) ? result : "";
            } catch (Throwable t) {}
        }
        return result;
    }

}
