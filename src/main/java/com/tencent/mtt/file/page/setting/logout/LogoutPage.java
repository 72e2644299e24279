/*
 * Page hosting the account logout screen: the constructor creates the view and controller and
 * links them, and loadUrl builds the view's contents after the base class's loadUrl has run,
 * passing the action and inherited extras.
 */
package com.tencent.mtt.file.page.setting.logout;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

public class LogoutPage extends BasePage
{
    private LogoutView view;
    LogoutController controller = null;

    public LogoutPage(PageContext ctx)
    {
        super(ctx);

        view = new LogoutView(ctx);
        controller = new LogoutController(ctx, view);
        view.setController(controller);
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public void loadUrl(String action) {
        super.loadUrl(action);
        view.initView(action, extras);
    }
}
