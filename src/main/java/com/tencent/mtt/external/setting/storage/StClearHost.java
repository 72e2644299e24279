/*
 * Sends three category keys to host-side clearers and always returns 0. Input history and buffer
 * both call the same WiFi-login-history clear, so clearing either one empties that list.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.businesscenter.HostService;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {IMonStorage.CATEGORY_BUFFER, IMonStorage.CATEGORY_CALL_APP_BLOCK_TMP, IMonStorage.CATEGORY_INPUT_HISTORY})
public class StClearHost extends IStorageClear.StorageClearBase {

    @Override
    public long clearStorage(String categoryKey) {
        switch (categoryKey) {
            case IMonStorage.CATEGORY_INPUT_HISTORY:
                HostService.getInstance().clearShowWifiLoginHistory();
                break;
            case IMonStorage.CATEGORY_BUFFER:
                HostService.getInstance().clearShowWifiLoginHistory();
                break;
            case IMonStorage.CATEGORY_CALL_APP_BLOCK_TMP:
                // Only the call-app block key reaches the user block list.
                HostService.getInstance().clearCallAppUserBlockList();
                break;
            default:
                break;
        }
        return 0;
    }
}
