/*
 * Creates one BasePageView at construction and returns that same view as the page's content, so
 * whatever a subclass puts into pageFrame is what the page shows.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.view.View;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.pageframe.view.BasePageView;

/**
 * A page drawn in a page frame: subclasses put their top bar and content into pageFrame.
 */
public class FilePickContentPage extends BasePage {

    protected final BasePageView pageFrame;

    public FilePickContentPage(PageContext pageContext) {
        super(pageContext);
        pageFrame = new BasePageView(pageContext.context);
    }

    @Override
    public View getContentView() {
        return pageFrame;
    }
}
