/*
 * Handles the preference pushed under the ANDROID_BEACON_REALTIME_UPLOAD filter. It stores the
 * value as a boolean setting, then applies the stored value to StatManager's real-time reporting
 * switch.
 */
package com.tencent.mtt.base.stat;

import android.text.TextUtils;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.wup.facade.IPreferenceReceiver;
import com.tencent.mtt.setting.SettingManager2;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IPreferenceReceiver.class, filters = "ANDROID_BEACON_REALTIME_UPLOAD")
public class BeaconCtrlPreferenceReceiver implements IPreferenceReceiver {
    @Override
    public void onPreference(String key, String value) {
        // Only the exact string "1" enables it; null, empty or any other value stores false.
        if (TextUtils.equals(value, "1")) {
            SettingManager2.getInstance().setBoolean("ANDROID_BEACON_REALTIME_UPLOAD", true);
        } else {
            SettingManager2.getInstance().setBoolean("ANDROID_BEACON_REALTIME_UPLOAD", false);
        }

        // Reads the stored setting back rather than reusing the branch result, so StatManager gets
        // what the setting actually holds.
        boolean value2 = SettingManager2.getInstance().getBoolean("ANDROID_BEACON_REALTIME_UPLOAD",false);
        StatManager.getInstance().setEnableRealTimeReport(value2);
    }
}
