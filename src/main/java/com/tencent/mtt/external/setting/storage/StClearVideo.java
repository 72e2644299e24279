/*
 * Sends buffer and video keys to the video service, which deletes its cache files or its history,
 * and skips the call when the service lookup returns null. The result is always 0.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.qbcontext.core.QBContext;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {IMonStorage.CATEGORY_BUFFER, IMonStorage.CATEGORY_VIDEO})
public class StClearVideo extends IStorageClear.StorageClearBase {

    @Override
    public long clearStorage(String categoryKey) {
        switch (categoryKey) {
            case IMonStorage.CATEGORY_BUFFER:
                IVideoService videoSvc = QBContext.getInstance().getService(IVideoService.class);
                if (videoSvc != null)
                    videoSvc.userDeleteCacheFile();
                break;
            case IMonStorage.CATEGORY_VIDEO:
                // The variable comes from the buffer case's declaration, which the switch shares
                // across cases, but its initializer does not run on this path, so it is looked up
                // again.
                videoSvc = QBContext.getInstance().getService(IVideoService.class);
                if (videoSvc != null)
                    videoSvc.clearHistroy();
                break;
        }
        return 0;
    }

}
