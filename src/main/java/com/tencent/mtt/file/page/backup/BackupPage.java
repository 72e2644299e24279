/*
 * Hosts the backup help screen as a base page. The content view is created with the page, and each
 * loadUrl passes the URL to it after the base handling, which builds its layout.
 */
package com.tencent.mtt.file.page.backup;

import android.view.View;

import com.tencent.mtt.page.base.BasePage;
import com.tencent.mtt.page.base.PageContext;

public class BackupPage extends BasePage {
    private BackupContentView contentView;

    public BackupPage(PageContext pageContext) {
        super(pageContext);
        contentView = new BackupContentView(pageContext);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        contentView.bindUrl(url);
    }
}
