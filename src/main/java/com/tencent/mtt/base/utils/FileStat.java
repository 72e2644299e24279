/*
 * Plain holder of two public byte counts; both start at 0.
 */
package com.tencent.mtt.base.utils;

/**
 * The space of a file system, in bytes.
 */
public class FileStat {

    public long totalSize;
    public long availableSize;
}
