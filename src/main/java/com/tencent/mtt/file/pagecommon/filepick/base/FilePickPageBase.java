/*
 * Calls active after the base page's resume, so subclasses react to becoming visible there;
 * hasTitleBar returns true and onBackPressed false unless overridden.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

/**
 * A page shown in a file window: told when it becomes active, and asked first on back.
 */
public abstract class FilePickPageBase extends BasePage {

    public FilePickPageBase(PageContext pageContext) {
        super(pageContext);
    }

    protected boolean hasTitleBar() {
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void active() {
    }

    @Override
    public void onResume() {
        super.onResume();
        active();
    }
}
