/*
 * File-pick page that hosts a CompressListPage as its content, using the caller's page context.
 */
package com.tencent.mtt.file.page.compress;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;
import com.tencent.mtt.page.base.PageContext;

public class CompressPageHost extends FilePickPage {
    public CompressPageHost(PageContext pageContext) {
        super(pageContext);
        contentPage = new CompressListPage(pageContext);
    }
}
