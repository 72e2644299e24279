package com.tencent.mtt.browser.file;

import com.tencent.common.data.FSFileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Prepares file lists for the file pages.
 */
public class FilePageBundleFactory {

    public static final int GROUP_BY_DAY = 1;

    public static final String SEPARATOR_NAME = "__.separator";

    /**
     * Sorts the files newest first and puts a separator entry before each group; with GROUP_BY_DAY
     * a group is the files of one day, and its separator's display name is that day.
     */
    public static void groupFiles(ArrayList<FSFileInfo> files, int groupType) {
        if (files == null || groupType != GROUP_BY_DAY) {
            return;
        }
        Collections.sort(files, new Comparator<FSFileInfo>() {
            @Override
            public int compare(FSFileInfo a, FSFileInfo b) {
                return Long.compare(b.modifiedDate, a.modifiedDate);
            }
        });
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        ArrayList<FSFileInfo> grouped = new ArrayList<>();
        String currentDay = null;
        for (FSFileInfo file : files) {
            String day = dayFormat.format(new Date(file.modifiedDate));
            if (!day.equals(currentDay)) {
                FSFileInfo separator = new FSFileInfo();
                separator.fileName = SEPARATOR_NAME;
                separator.displayName = day;
                grouped.add(separator);
                currentDay = day;
            }
            grouped.add(file);
        }
        files.clear();
        files.addAll(grouped);
    }
}
