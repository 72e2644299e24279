package com.tencent.mtt.file.page.compress;

import com.tencent.mtt.file.pagecommon.filepick.base.BasePageHost;
import com.tencent.mtt.page.core.PageContext;

/**
 * Host page whose content is a CompressListPage built on the same page context.
 */
public class CompressPageHost extends BasePageHost {
    public CompressPageHost(PageContext pageContext) {
        super(pageContext);
        contentPage = new CompressListPage(pageContext);
    }
}
