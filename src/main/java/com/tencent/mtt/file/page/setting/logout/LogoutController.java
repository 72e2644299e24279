/*
 * Holder linking the logout page context and LogoutView; it has no behavior of its own, and
 * LogoutPage hands it to the view through setController.
 */
package com.tencent.mtt.file.page.setting.logout;

import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ListContent;
import com.tencent.mtt.pageframe.list.ListPage;

public class LogoutController
{
    private final PageContext pageContext;
    private LogoutView view;
    protected ListContent pageView = null;
    protected ListPage contentView = null;

    public LogoutController(PageContext pageContext, LogoutView view)
    {
        this.pageContext = pageContext;
        this.view = view;
    }
}
