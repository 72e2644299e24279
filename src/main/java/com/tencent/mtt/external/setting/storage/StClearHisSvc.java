/*
 * For the browsing-history key, clears the history service's records and its recent list. It
 * returns 0 for every key, so it adds nothing to the reported cleared size.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.HistoryService;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {IMonStorage.CATEGORY_BROWSING_HISTORY})
public class StClearHisSvc extends IStorageClear.StorageClearBase {
    @Override
    public long clearStorage(String categoryKey) {
        // Any other key makes no call.
        switch (categoryKey) {
            case IMonStorage.CATEGORY_BROWSING_HISTORY:
                HistoryService.getInstance().clearHistorys();
                HistoryService.getInstance().clearRecent(false);
                break;
        }
        return 0;
    }
}
