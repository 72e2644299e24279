/*
 * For the buffer key only, asks the story component to drop its cache, and every key returns 0.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.ipai.story.StoryBusinessForPlugin;

@ExtensionImpl(extension = IStorageClear.class, createMethod = CreateMethod.NEW,
        filters = {IMonStorage.CATEGORY_BUFFER})
public class StClearStory extends IStorageClear.StorageClearBase {

    @Override
    public long clearStorage(String categoryKey) {
        // Any other key does nothing.
        switch (categoryKey) {
            case IMonStorage.CATEGORY_BUFFER:
                StoryBusinessForPlugin.getInstance().clearCache();
                break;
        }
        return 0;
    }

}
