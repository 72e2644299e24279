package com.tencent.mtt.file.page.action;

import com.tencent.mtt.page.base.PageContext;

/**
 * Carries out the actions that a file page offers on its files, for the page of the given
 * context.
 */
public class FileActionHandler {

    protected final PageContext pageContext;

    public FileActionHandler(PageContext pageContext) {
        this.pageContext = pageContext;
    }
}
