/*
 * Builds the Bundle that opens a file window, keyed by the KEY_ constants, and regroups file lists
 * by day with marker entries. createOpenParams is the instance route through
 * IFileManagerOpenParamFactory to the same static builder. groupFiles rewrites the caller's list
 * in place, so callers keep their own reference.
 */
package com.tencent.mtt.browser.file;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FilePageParam;
import com.tencent.mtt.browser.file.facade.IFileManagerOpenParamFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Prepares file lists for the file pages.
 */
public class FilePageBundleFactory implements IFileManagerOpenParamFactory {

    public static final int GROUP_BY_DAY = 1;

    /**
     * fileName of the separator entries that groupFiles inserts; a list reader tells group headers
     * from real files by it.
     */
    public static final String SEPARATOR_NAME = "__.separator";

    public static final String KEY_PAGES = "key:pages";
    public static final String KEY_STANDALONE = "key:standalone";
    public static final String KEY_SELECT_MODE = "key:selectmode";
    public static final String KEY_CURRENT_PAGE = "key:currentpage";

    /**
     * The extras of a "function/file" window: the pages it stacks, in order; whether it opens them
     * on their own; how files are picked on them (0 none, 1 one file, 2 several, as the pickers
     * pass it); and which page shows first (-1 the last).
     */
    public static Bundle createBundle(ArrayList<FilePageParam> pages, boolean standalone, int selectMode, int currentPage) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_PAGES, pages);
        bundle.putBoolean(KEY_STANDALONE, standalone);
        bundle.putInt(KEY_SELECT_MODE, selectMode);
        bundle.putInt(KEY_CURRENT_PAGE, currentPage);
        return bundle;
    }

    @Override
    public Bundle createOpenParams(ArrayList<FilePageParam> pages, boolean standalone, int selectMode, int currentPage) {
        return createBundle(pages, standalone, selectMode, currentPage);
    }

    /**
     * Sorts the files newest first and puts a separator entry before each group; with GROUP_BY_DAY
     * a group is the files of one day, and its separator's display name is that day.
     */
    public static void groupFiles(ArrayList<FSFileInfo> files, int groupType) {
        // A null list or any other group type returns at once, leaving the list neither sorted nor
        // grouped.
        if (files == null || groupType != GROUP_BY_DAY) {
            return;
        }
        Collections.sort(files, new Comparator<FSFileInfo>() {
            @Override
            public int compare(FSFileInfo a, FSFileInfo b) {
                // The arguments are swapped to sort descending, and Long.compare avoids the
                // overflow a subtraction could give. Collections.sort is stable, so files with
                // equal dates keep their relative order.
                return Long.compare(b.modifiedDate, a.modifiedDate);
            }
        });
        // Days are cut in the device's default time zone, so a file modified near midnight can
        // fall into another group on another device.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        ArrayList<FSFileInfo> grouped = new ArrayList<>();
        String currentDay = null;
        for (FSFileInfo file : files) {
            String day = dayFormat.format(new Date(file.modifiedDate));
            // currentDay starts null, so the first file always gets a separator. Example: files at
            // day A 10:00, day A 08:00 and day B give [sep A, f1, f2, sep B, f3].
            if (!day.equals(currentDay)) {
                FSFileInfo separator = new FSFileInfo();
                separator.fileName = SEPARATOR_NAME;
                separator.displayName = day;
                grouped.add(separator);
                currentDay = day;
            }
            grouped.add(file);
        }
        // The result is copied back only after the loop, because the loop iterates files itself.
        files.clear();
        files.addAll(grouped);
    }
}
