package com.tencent.mtt.file.pagecommon.model;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * Checks on the items of a file list.
 */
public class FileListUtils {

    public static boolean containsFolder(ArrayList<PageItem> items) {
        for (PageItem item : items) {
            if (item instanceof FileItem && ((FileItem) item).fileInfo.isDir) {
                return true;
            }
        }
        return false;
    }

    /**
     * The files of the file rows among the items, in their order.
     */
    public static ArrayList<FSFileInfo> toFileInfoList(ArrayList<PageItem> items) {
        ArrayList<FSFileInfo> files = new ArrayList<>();
        for (PageItem item : items) {
            if (item instanceof FileItem) {
                files.add(((FileItem) item).fileInfo);
            }
        }
        return files;
    }
}
