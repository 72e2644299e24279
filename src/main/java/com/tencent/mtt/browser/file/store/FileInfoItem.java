/*
 * Holds one immutable result of a grouped count over the file store: a source, a file type and how
 * many files match both. Only the count can be read back.
 */
package com.tencent.mtt.browser.file.store;

/**
 * One row of a grouped count of the file store: how many files of a type come from a source.
 */
public class FileInfoItem {

    private final int source;
    private final int fileType;
    private final int count;

    public FileInfoItem(int source, int fileType, int count) {
        this.source = source;
        this.fileType = fileType;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
