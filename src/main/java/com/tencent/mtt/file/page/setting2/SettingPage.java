/*
 * Makes a SettingView the page's content and links a SettingController to it in both directions.
 * On destroy it also clears the upgrade-info callback held by the upgrade service.
 */
package com.tencent.mtt.file.page.setting2;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

/**
 * 设置页面
 *
 */
public class SettingPage extends BasePage {

    SettingController controller = null;
    private SettingView view;

    public SettingPage(PageContext pageContext) {
        super(pageContext);
        this.view = new SettingView(pageContext);
        this.controller = new SettingController(pageContext, view);
        // The view's click handler calls the controller for the backup and card rows, so the
        // controller must be set before those rows are clicked.
        view.setController(controller);
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        view.clearUpgradeCallback();
    }
}
