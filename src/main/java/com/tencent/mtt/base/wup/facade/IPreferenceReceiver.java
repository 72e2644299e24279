/*
 * An extension point whose onPreference takes one preference's key and value strings per call.
 */
package com.tencent.mtt.base.wup.facade;

import com.tencent.common.manifest.annotation.Extension;

/**
 * Implementations hear the cloud preferences whose keys their filters name.
 */
@Extension
public interface IPreferenceReceiver {
    public void onPreference(String key, String value);
}
