/*
 * Hands a file to the IFileOpenManager service split into its parent folder and name, with
 * FROM_FILE_PAGE as the source; one overload uses the app context, the other the page's context.
 */
package com.tencent.mtt.file.pagecommon.toolbar.handler;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.io.File;
import java.util.ArrayList;

/**
 * Opens a file of a file page with the file open service.
 */
public class FileOpenHandler {

    public static final int FROM_FILE_PAGE = 0;

    /**
     * Opens the file at index of files; the bundle carries the page's statistics to the opener.
     */
    public static void openFile(ArrayList<FSFileInfo> files, int index, Bundle bundle) {
        // A null list or an index outside 0..size-1 does nothing, so a stale position from the
        // page cannot throw.
        if (files == null || index < 0 || index >= files.size()) {
            return;
        }
        File file = new File(files.get(index).filePath);
        QBContext.getInstance().getService(IFileOpenManager.class).openFile(file.getParent(), file.getName(), null,
                FROM_FILE_PAGE, ContextHolder.getAppContext(), bundle);
    }

    /**
     * Opens one file in the context of the page that shows it.
     */
    public static void openFile(FSFileInfo fileInfo, PageContext pageContext, Bundle bundle) {
        // No checks here: fileInfo and pageContext must be non-null. A bare file name has no
        // parent, so getParent gives null.
        File file = new File(fileInfo.filePath);
        QBContext.getInstance().getService(IFileOpenManager.class).openFile(file.getParent(), file.getName(), null,
                FROM_FILE_PAGE, pageContext.context, bundle);
    }
}
