/*
 * File list page with a fixed title whose entries come from the model built in createModel.
 */
package com.tencent.mtt.file.page.compress;

import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.file.pagecommon.filepick.base.BaseFileListPage;
import com.tencent.mtt.page.base.PageContext;

public class CompressListPage extends BaseFileListPage {
    public CompressListPage(PageContext pageContext) {
        super(pageContext);
        setTitle("压缩包");
    }

    /**
     * Each call returns a new ZipListProvider.
     */
    @Override
    protected BaseFileModel createModel() {
        return new ZipListProvider();
    }
}
