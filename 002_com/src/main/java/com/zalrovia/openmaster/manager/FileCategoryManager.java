package com.zalrovia.openmaster.manager;

import android.os.Environment;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;

import java.io.File;

/**
 * The space that the files of a category take on the SD card.
 */
public class FileCategoryManager {

    /**
     * The summed size of the files whose category (CategoryModel.categoryOf) is the given one.
     */
    public long getCategorySize(byte category) {
        return sizeOf(Environment.getExternalStorageDirectory(), category);
    }

    private static long sizeOf(File folder, byte category) {
        File[] list = folder.listFiles();
        if (list == null) {
            return 0;
        }
        long size = 0;
        for (File f : list) {
            if (f.isDirectory()) {
                size += sizeOf(f, category);
            } else if (CategoryModel.categoryOf(f.getName()) == category) {
                size += f.length();
            }
        }
        return size;
    }
}
