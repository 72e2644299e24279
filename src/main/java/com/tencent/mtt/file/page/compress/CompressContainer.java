/*
 * File-pick page whose content is a ZipFilePage built from the same page context.
 */
package com.tencent.mtt.file.page.compress;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPage;
import com.tencent.mtt.page.base.PageContext;

public class CompressContainer extends FilePickPage {
    public CompressContainer(PageContext pageContext) {
        super(pageContext);
        contentPage = new ZipFilePage(pageContext);
    }
}
