/*
 * Adds one entry, BEACONRT, to the status protocol data, reporting the stored real-time upload
 * setting as "1" or "0".
 */
package com.tencent.mtt.base.stat;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension;
import com.tencent.mtt.setting.SettingManager2;

import java.util.HashMap;
import java.util.Map;

@ExtensionImpl(createMethod = CreateMethod.NEW,extension = IStatusProtocolExtension.class)
public class BeaconRealtimeUploaderStatusProtolExt implements IStatusProtocolExtension {

    @Override
    public Map<String, Object> reportData() {

        HashMap<String,Object> map = new HashMap<String, Object>();

        // When the setting was never written it defaults to false, so the entry reports "0".
        map.put("BEACONRT", SettingManager2.getInstance().getBoolean("ANDROID_BEACON_REALTIME_UPLOAD",false)?"1":"0");

        return map;
    }
}
