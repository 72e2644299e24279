/*
 * Reads files out of a mixed list of page rows; only FileItem and FilePickItem rows carry a file,
 * and headers or other rows are passed over.
 */
package com.tencent.mtt.file.pagecommon.model;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickItem;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * Checks on the items of a file list.
 */
public class FileListUtils {

    public static boolean containsFolder(ArrayList<PageItem> items) {
        for (PageItem item : items) {
            // Only FileItem rows count here; a folder shown by a FilePickItem row is not seen.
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
            // Example: [header, FileItem a, FilePickItem b] gives [a, b]; an empty list gives an
            // empty list, never null.
            FSFileInfo file = getFileInfo(item);
            if (file != null) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * The file that a file row or a file pick row shows; null for any other row.
     */
    public static FSFileInfo getFileInfo(PageItem item) {
        if (item instanceof FileItem) {
            return ((FileItem) item).fileInfo;
        } else if (item instanceof FilePickItem) {
            return ((FilePickItem) item).fileInfo;
        }
        return null;
    }
}
