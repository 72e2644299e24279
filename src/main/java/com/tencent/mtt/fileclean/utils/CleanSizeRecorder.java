/*
 * Keeps one junk size in a lazily made singleton, so the page that sets it and the page that reads
 * it share the same value.
 */
package com.tencent.mtt.fileclean.utils;

/**
 * Keeps the size of the junk selected on the detail page for the clean page opened from it.
 */
public class CleanSizeRecorder {
    private static CleanSizeRecorder instance;

    /**
     * Volatile, so a size set on one thread is seen on another without a lock.
     */
    public volatile long selectedSize;

    public static synchronized CleanSizeRecorder getInstance() {
        if (instance == null) {
            instance = new CleanSizeRecorder();
        }
        return instance;
    }

    public void setSelectedSize(long size) {
        selectedSize = size;
    }
}
