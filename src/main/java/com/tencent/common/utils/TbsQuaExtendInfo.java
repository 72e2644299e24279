/*
 * Keeps the current REF string process-wide and pushes each new value to every registered
 * IQuaExtendInfoObserver extension.
 */
package com.tencent.common.utils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.annotation.Extension;

public class TbsQuaExtendInfo {
    private static String sCurrentREF = "";

    @Extension
    public interface IQuaExtendInfoObserver {
        void setCurrentREF(String str);
    }

    public static String getREF() {
        return sCurrentREF;
    }

    /**
     * Observers are notified only when the value differs from the stored one. Setting an equal
     * value does nothing.
     */
    public static void setCurrentREF(String REF) {
        if (!StringUtils.isStringEqual(REF, sCurrentREF)) {
            sCurrentREF = REF;
            for (IQuaExtendInfoObserver o : AppManifest.getInstance().queryExtensions(IQuaExtendInfoObserver.class)) {
                o.setCurrentREF(REF);
            }
        }
    }
}
