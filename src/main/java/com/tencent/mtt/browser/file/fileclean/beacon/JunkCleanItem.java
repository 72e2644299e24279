/*
 * Holds the absolute path and byte size of one found entry; empty folders are recorded with size
 * 0.
 */
package com.tencent.mtt.browser.file.fileclean.beacon;

/**
 * One junk file or folder that the scan found, with its size in bytes.
 */
public class JunkCleanItem {

    public String path;
    public long size;

    public JunkCleanItem(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
