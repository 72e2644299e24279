/*
 * Creates a FilePickListContent whose page config uses the requested column count and installs it
 * as this presenter's content. Each loadUrl gives the content a fresh model from createModel
 * before the normal load runs. A click on a FileItem opens its file with a statistics bundle built
 * from the page context and the scene; clicks on other items are ignored.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.os.Bundle;

import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.pageframe.list.PageItem;

/**
 * A file page listing, in the given number of columns, the files of the model that createModel
 * makes when the page is loaded; a click on a file opens it.
 */
public abstract class BaseFileListPage extends FilePickPresenter {

    private final FilePickListContent listContent;

    public BaseFileListPage(PageContext pageContext) {
        // One column by default, a plain list.
        this(pageContext, 1);
    }

    public BaseFileListPage(PageContext pageContext, final int columnCount) {
        super(pageContext);
        listContent = new FilePickListContent(pageContext, false) {
            @Override
            protected PageConfig createPageConfig() {
                PageConfig config = super.createPageConfig();
                config.columnCount = columnCount;
                return config;
            }
        };
        setContent(listContent);
    }

    protected abstract BaseFileModel createModel();

    @Override
    public void loadUrl(String url, Bundle extras) {
        // The model must be set before super.loadUrl, which loads the content and so builds the
        // list from it; every load creates a new model.
        listContent.setModel(createModel());
        super.loadUrl(url, extras);
    }

    @Override
    public void onItemClick(PageItem item) {
        if (item instanceof FileItem) {
            Bundle bundle = FileStatReporter.getInstance().buildBundle(pageContext, getScene(), null);
            FileOpenHandler.openFile(((FileItem) item).fileInfo, pageContext, bundle);
        }
    }
}
