/*
 * Pick-list content whose model is a ZipListProvider; the true flag goes straight to the
 * FilePickListContent constructor.
 */
package com.tencent.mtt.file.page.compress;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickListContent;
import com.tencent.mtt.page.base.PageContext;

public class CompressSelectPage extends FilePickListContent {
    public CompressSelectPage(PageContext pageContext) {
        super(pageContext, true);
        setModel(new ZipListProvider());
    }
}
