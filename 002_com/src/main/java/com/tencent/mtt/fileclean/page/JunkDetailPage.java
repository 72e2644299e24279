package com.tencent.mtt.fileclean.page;

import android.view.View;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPageBase;
import com.tencent.mtt.page.base.PageContext;

/**
 * Detail page whose content and back handling come from JunkDetailView.
 */
public class JunkDetailPage extends FilePickPageBase {
    JunkDetailView detailView;

    public JunkDetailPage(PageContext context) {
        super(context);
        detailView = new JunkDetailView(context);
    }

    @Override
    public View getContentView() {
        return detailView;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return detailView.interceptBack();
    }
}
