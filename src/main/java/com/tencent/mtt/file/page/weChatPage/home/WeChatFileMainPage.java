/*
 * Sets up the page that shows the file list for a given source. It builds the main view and a data
 * holder tied to it, then wires the holder back into the view. Activation is forwarded to the
 * holder along with a category refresh, and back presses go to the view first.
 */
package com.tencent.mtt.file.page.weChatPage.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.FileCategory;
import com.tencent.mtt.browser.file.store.FileLog;
import com.tencent.mtt.file.pagecommon.filepick.base.BaseLogicPage;
import com.tencent.mtt.file.scan.core.FileScanManager;
import com.tencent.mtt.page.base.PageContext;

public class WeChatFileMainPage extends BaseLogicPage {
    final WeChatFileMainView contentView;
    final WeChatDataHolder dataHolder;
    public WeChatFileMainPage(PageContext pageCtx , int source) {
        super(pageCtx);
        this.contentView = new WeChatFileMainView(pageCtx, source);
        this.dataHolder = new WeChatDataHolder(pageContext, contentView, source, false);
        contentView.setDataHolder(dataHolder);
        // Starts the file scan on the main thread 2000ms after construction rather than
        // immediately.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                FileLog.log("WXQQFileMainLogicPage", "WXQQFileMainLogicPage real start");
                FileScanManager.getInstance().start();
            }
        }, 2000L);

        // Source 2 records one behaviour event, and every other source records the other.
        if(source == 2) {
            StatManager.getInstance().userBehaviorStatistics("BHD301");
        } else {
            StatManager.getInstance().userBehaviorStatistics("BHD201");
        }
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void onActive() {
        super.onActive();
        if(this.dataHolder != null) {
            this.dataHolder.onActive();
        }
        FileCategory.getInstance().refresh();
    }

    @Override
    public void onDeactive() {
        super.onDeactive();
    }

    @Override
    public boolean onBackPressed() {
        // Lets the view consume back first; the base page handles it only when the view declines.
        if(this.contentView != null && this.contentView.onBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
