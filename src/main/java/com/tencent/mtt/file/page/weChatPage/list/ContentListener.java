/*
 * Callback for a change of media data source and for a change of keyword.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import com.tencent.mtt.file.page.weChatPage.media.source.MediaDataSource;

public interface ContentListener {
    void onDataChanged(MediaDataSource source);

    void onKeywordChanged(String str);
}
