/*
 * Reads the array on each call and compares status with the AppManager constants through equals,
 * so a null status comes back as null.
 */
package com.tencent.mtt.base.utils;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.manager.AppManager;
import com.tencent.common.resources.MttResources;

/**
 * The tab label of an APK status: the apk filter names in the order installed, not installed,
 * update; any other status is its own label.
 */
public class ApkStatusLabel {

    public static String getLabel(String status) {
        // The array must hold at least three entries for the matches below.
        String[] labels = MttResources.getStringArray(R.array.filter_type_apk);
        if (AppManager.STATUS_INSTALLED.equals(status)) {
            return labels[0];
        } else if (AppManager.STATUS_NOT_INSTALLED.equals(status)) {
            return labels[1];
        } else if (AppManager.STATUS_UPDATE.equals(status)) {
            return labels[2];
        }
        return status;
    }
}
