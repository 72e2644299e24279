/*
 * Shows a JunkDetailView as its whole content, with no title bar, and passes back presses to it.
 * It registers for scan events when built and unregisters in destroy. Each removal and each
 * activation refresh the view, while scan start and finish are ignored.
 */
package com.tencent.mtt.fileclean.page;

import android.view.View;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPageBase;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.page.base.PageContext;

/**
 * Detail page whose content and back handling come from JunkDetailView; its list follows the
 * entries that a clean removes.
 */
public class JunkDetailPage extends FilePickPageBase implements JunkScanListener {
    JunkDetailView detailView;

    public JunkDetailPage(PageContext context) {
        super(context);
        detailView = new JunkDetailView(context);
        // Stays registered for the page's whole life, until destroy removes it.
        JunkScanManager.getInstance().addListener(this);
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

    @Override
    public void active() {
        super.active();
        detailView.refresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        JunkScanManager.getInstance().removeListener(this);
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onJunkRemoved(JunkItem item) {
        detailView.refresh();
    }

    @Override
    public void onScanFinished(long totalSize, boolean refresh) {
    }
}
