/*
 * Finds files of one category on external storage by walking its whole tree on each call and
 * sorting them by CategoryModel.categoryOf on the file name. One path returns their total size,
 * and the other returns the files newest first as file info objects. Both run on the calling
 * thread, and their cost grows with the number of files on the card.
 */
package com.zalrovia.openmaster.manager;

import android.os.Environment;

import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.store.FileInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The files of a category on the SD card and the space they take.
 */
public class FileCategoryManager {

    /**
     * The summed size of the files whose category (CategoryModel.categoryOf) is the given one.
     */
    public long getCategorySize(byte category) {
        return sizeOf(Environment.getExternalStorageDirectory(), category);
    }

    /**
     * Unlike collect, this walk includes hidden files and hidden folders, so the size may cover
     * files that getCategoryFiles leaves out. An unreadable folder, where listFiles returns null,
     * counts as 0.
     */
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

    /**
     * The files whose category is the given one, newest first; hidden files and folders left out.
     */
    public ArrayList<FSFileInfo> getCategoryFiles(byte category) {
        ArrayList<File> found = new ArrayList<File>();
        collect(Environment.getExternalStorageDirectory(), category, found);
        // Comparing b with a puts newer files first; for a modified at 100 and b at 200,
        // compare(a, b) is 1, so b comes before a. Each comparison reads the file times from the
        // file system again.
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<FSFileInfo> infos = new ArrayList<FSFileInfo>();
        for (File f : found) {
            infos.add(FileInfoUtils.getFileInfo(f));
        }
        return infos;
    }

    private static void collect(File folder, byte category, ArrayList<File> out) {
        File[] list = folder.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            // Any name starting with a dot is skipped before the folder check, so hidden folders
            // are never entered.
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f, category, out);
            } else if (CategoryModel.categoryOf(f.getName()) == category) {
                out.add(f);
            }
        }
    }
}
