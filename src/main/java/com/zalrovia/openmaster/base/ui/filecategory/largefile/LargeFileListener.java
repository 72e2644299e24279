/*
 * One callback that gives the count of large files found and their total size.
 */
package com.zalrovia.openmaster.base.ui.filecategory.largefile;

/**
 * Told how many large files were found and their total size; may be called off the main thread.
 */
public interface LargeFileListener {

    void onSizeCalculated(int count, long size);
}
