package com.tencent.mtt.file.page.compress;

import com.tencent.mtt.file.pagecommon.filepick.base.BasePageContainer;
import com.tencent.mtt.page.core.PageContext;

/**
 * Container whose single page is a ZipFilePage sharing the given page context.
 */
public class CompressContainer extends BasePageContainer {
    public CompressContainer(PageContext pageContext) {
        super(pageContext);
        page = new ZipFilePage(pageContext);
    }
}
