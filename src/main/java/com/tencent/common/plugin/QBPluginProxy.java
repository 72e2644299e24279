/*
 * Reports device facts from android.os.Build; getCpuType falls back to the older Build.CPU_ABI
 * when the supported ABI list is missing or empty.
 */
package com.tencent.common.plugin;

import android.os.Build;

/**
 * What the plug-in loader needs to know of this device.
 */
public class QBPluginProxy {

    /**
     * The device's preferred CPU ABI (such as "arm64-v8a"), which plug-ins are built for.
     */
    public static String getCpuType() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }
}
