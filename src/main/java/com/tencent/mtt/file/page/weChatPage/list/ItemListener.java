/*
 * Holds the callback a VideoItem uses to report item clicks and file actions.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import com.tencent.common.data.FSFileInfo;

public class ItemListener {

    public interface ItemCallback {

        void onItemClick(VideoItem item);

        void onFileAction(VideoItem item, FSFileInfo file);
    }
}
