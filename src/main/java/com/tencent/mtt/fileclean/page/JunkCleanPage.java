/*
 * Hosts the junk list page inside a file-pick style page and drives it from scan events. The
 * constructor reads the cached junk info, seeds the list page with its total, registers as a scan
 * listener and only then starts the scan. Scan callbacks are forwarded to the list page. The
 * listener unregisters itself when the scan finishes.
 */
package com.tencent.mtt.fileclean.page;

import android.view.View;

import com.tencent.mtt.file.pagecommon.filepick.base.FilePickPageBase;
import com.tencent.mtt.fileclean.bean.JunkInfo;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.data.JunkDataManager;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.page.base.PageContext;

public class JunkCleanPage extends FilePickPageBase implements JunkScanListener {
    public JunkCleanPage(PageContext context) {
        super(context);
        JunkInfo junkGroup = JunkDataManager.getInstance(context.context).junkInfo;
        // Missing junk info gives a starting total of 0.
        long sum = junkGroup == null ? 0 : junkGroup.getTotalSize();
        contentPage = new JunkCleanListPage(context, sum);
        JunkScanManager.getInstance().addListener(this);
        JunkScanManager.getInstance().startScan(junkGroup, true, false);
    }

    JunkCleanListPage contentPage;

    @Override
    public View getContentView() {
        return contentPage;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // interceptBack always returns true, so the press is reported as handled and the list page
        // does any navigation itself.
        return contentPage.interceptBack();
    }

    @Override
    public void onScanStart() {
        contentPage.initHeader();
    }

    @Override
    public void onJunkRemoved(JunkItem item) {
        contentPage.onItemRemoved(item);
    }

    @Override
    public void active() {
        super.active();
        // Asks the list page to load sizes each time this page becomes active.
        contentPage.loadSizes();
    }

    @Override
    public void onScanFinished(long totalSize, boolean refresh) {
        contentPage.showHeader(totalSize);
        // Unregisters after the result header is shown, so later scan events no longer reach this
        // page.
        JunkScanManager.getInstance().removeListener(this);
    }
}
