/*
 * Content source for the automatic-backup explainer: a fixed title, and a new FAQ list on each
 * createContent call that uses the stored size as its bottom spacing.
 */
package com.tencent.mtt.file.page.backup;

import com.tencent.mtt.pageframe.list.ListContent;

class BackupInfoProvider implements BackupContentSource {
    private int size;

    @Override
    public BackupContentSource setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getTitle() {
        return "了解微信/QQ文件自动备份";
    }

    @Override
    public ListContent createContent() {
        return new BackupFaqBuilder().setSize(size);
    }
}
