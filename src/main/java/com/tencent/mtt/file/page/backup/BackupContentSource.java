/*
 * Contract for a backup page's title and list content, with a chainable size setter.
 */
package com.tencent.mtt.file.page.backup;

import com.tencent.mtt.pageframe.list.ListContent;

public interface BackupContentSource {
    BackupContentSource setSize(int size);
    String getTitle();
    ListContent createContent();
}
