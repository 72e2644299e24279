package com.tencent.mtt.file.page.setting.logout;

import com.tencent.mtt.pageframe.core.PageContext;
import com.tencent.mtt.pageframe.list.ItemAdapter;
import com.tencent.mtt.pageframe.list.ItemListView;

/**
 * Holds the page context and view. It has no behaviour of its own; the request logic lives in
 * LogoutView.
 */
public class LogoutController
{
    private final PageContext pageContext;
    private LogoutView view;
    protected ItemAdapter pageView = null;
    protected ItemListView contentView = null;

    public LogoutController(PageContext pageContext, LogoutView view)
    {
        this.pageContext = pageContext;
        this.view = view;
    }
}
