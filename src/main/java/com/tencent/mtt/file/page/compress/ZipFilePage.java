/*
 * Presenter for picking compressed files. Its content is a CompressSelectPage and its scene is
 * ZIP, and clicking a file opens it with unzipping allowed. The constructor logs one statistics
 * event, and each click logs a file action and a second event.
 */
package com.tencent.mtt.file.page.compress;

import android.os.Bundle;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPresenter;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageItem;

public class ZipFilePage extends FilePickPresenter {
    public ZipFilePage(PageContext pageContext) {
        super(pageContext);
        setContent(new CompressSelectPage(pageContext));
        setScene("ZIP");
        setTitle("压缩包");
        StatManager.getInstance().userBehaviorStatistics("BHD1001");
    }

    @Override
    public void onItemClick(PageItem item) {
        // The item must be a FileItem, or this cast throws.
        FSFileInfo fsFileInfo = ((FileItem) item).fileInfo;

        Bundle bundle = new Bundle();
        bundle.putBoolean("canUnzip", true);
        // The scene passed with the file is the same one used in the action report below.
        bundle.putString("fileOpenScene", getScene());
        FileOpenHandler.openFile(fsFileInfo, pageContext, bundle);
        FileStatReporter.reportFileAction(fsFileInfo,
                this.pageContext, this.getScene(), "LP");

        StatManager.getInstance().userBehaviorStatistics("BHD1003");
    }
}
