/*
 * Maps five category keys onto the web engine's clear methods in FeatureSwitch and always reports
 * 0 cleared bytes. available hides the geolocation category unless the engine reports support for
 * it, and counts every other key as available.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.FeatureSwitch;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {IMonStorage.CATEGORY_INPUT_HISTORY, IMonStorage.CATEGORY_PASSWORD, IMonStorage.CATEGORY_BUFFER, IMonStorage.CATEGORY_COOKIE, IMonStorage.CATEGORY_GEOLOCATION_PERMISSION}
)
public class StClearWebEngine extends IStorageClear.StorageClearBase {
    @Override
    public boolean available(String categoryKey) {
        // Only the geolocation key is gated, so a category that always shows never depends on the
        // switch.
        if (IMonStorage.CATEGORY_GEOLOCATION_PERMISSION.equals(categoryKey)) {
            return FeatureSwitch.getInstance().isGeolocationPermissionAvailable();
        }
        return true;
    }

    @Override
    public long clearStorage(String categoryKey) {
        switch (categoryKey) {
            case IMonStorage.CATEGORY_INPUT_HISTORY:
                FeatureSwitch.getInstance().clearInputHistory();
                break;
            case IMonStorage.CATEGORY_PASSWORD:
                FeatureSwitch.getInstance().clearPasswords();
                break;
            case IMonStorage.CATEGORY_BUFFER:
                // Buffer clears the cache first and then the stored site data.
                FeatureSwitch.getInstance().clearCache();
                FeatureSwitch.getInstance().clearStorageData();
                break;
            case IMonStorage.CATEGORY_COOKIE:
                FeatureSwitch.getInstance().clearCookies();
                break;
            case IMonStorage.CATEGORY_GEOLOCATION_PERMISSION:
                FeatureSwitch.getInstance().clearGeolocationPermissions();
                break;
            // Keys outside the five fall through without any call.
            default:
        }
        return 0;
    }
}
