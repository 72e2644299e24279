/*
 * Gives a file page one toolbar button that deletes the files in the current ToolbarInfo. The view
 * is made on the first getToolbarView call, and both that call and setToolbarInfo refresh whether
 * the button is enabled. A click deletes each file from disk and removes the matching file-store
 * rows in one call. When the store is done, the info's listener is told on the main thread.
 */
package com.tencent.mtt.file.page.action;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.file.pagecommon.toolbar.ToolbarInfo;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.view.common.QBTextView;

import java.io.File;
import java.util.ArrayList;

import qb.base.Colors;

/**
 * Carries out the actions that a file page offers on its files, for the page of the given
 * context. Its toolbar deletes the files of the toolbar info from the device and the file store,
 * then tells the info's listener.
 */
public class FileActionHandler {

    protected final PageContext pageContext;
    private QBTextView toolbarView;
    private ToolbarInfo toolbarInfo;

    public FileActionHandler(PageContext pageContext) {
        this.pageContext = pageContext;
    }

    public View getToolbarView() {
        // The view is built once and reused, so its click listener is set only once; later info
        // changes reach it through updateToolbar.
        if (toolbarView == null) {
            toolbarView = new QBTextView(pageContext.context);
            toolbarView.setText("删除");
            toolbarView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            toolbarView.setTextColorNormalPressDisableIds(Colors.text_primary, Colors.text_highlight, Colors.text_disabled, 100);
            toolbarView.setGravity(Gravity.CENTER);
            toolbarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFiles();
                }
            });
            updateToolbar();
        }
        return toolbarView;
    }

    public void setToolbarInfo(ToolbarInfo info) {
        this.toolbarInfo = info;
        updateToolbar();
    }

    private void updateToolbar() {
        if (toolbarView != null) {
            // Enabled only for an info that is enabled and has at least one file. With no info
            // yet, or an empty list, the button stays disabled.
            toolbarView.setEnabled(toolbarInfo != null && toolbarInfo.enabled && !toolbarInfo.files.isEmpty());
        }
    }

    private void deleteFiles() {
        // Kept in a final local so the callback reports the info the delete started with, even if
        // setToolbarInfo replaces the field in the meantime.
        final ToolbarInfo info = toolbarInfo;
        // Checks the enable rule again, because the info may have changed since the button was
        // last updated.
        if (info == null || !info.enabled || info.files.isEmpty()) {
            return;
        }
        ArrayList<FileItem> storedFiles = new ArrayList<>();
        for (FSFileInfo fileInfo : info.files) {
            new File(fileInfo.filePath).delete();
            // A file the store does not know gives null and is only removed from disk.
            FileItem storedFile = FileStoreDBHelper.getInstance().getFileByPath(fileInfo.filePath);
            if (storedFile != null) {
                storedFiles.add(storedFile);
            }
        }
        // All the rows go in one call, and the runnable runs when the store has finished.
        FileStoreDBHelper.getInstance().deleteFileItems(storedFiles, new Runnable() {
            @Override
            public void run() {
                // Posting to the main looper puts the listener call on the UI thread, whichever
                // thread the store finishes on. The result passed is always true.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.listener != null) {
                            info.listener.onToolbarAction(info, true);
                        }
                    }
                });
            }
        });
    }
}
