/*
 * Turns a pushed tip into a heads-up notification and remembers the link of the tip on screen.
 * showTips records that link before asking the notify service to show the tip, and passes itself
 * as the listener. Each of the three callbacks (dismissed, closed, tapped) clears the record. A
 * tap also opens the link through PushUtils.openUrl.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.TipsMsg;

import com.tencent.mtt.base.notification.facade.HeadsUpListener;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * Shows a tip as a heads-up notification that opens the tip's page when tapped.
 */
public class PushTipsManager implements HeadsUpListener {
    private static PushTipsManager instance = null;
    /**
     * Link of the tip now up; null when none is up or the last one has gone.
     */
    private String lastShownUrl = null;

    public static synchronized PushTipsManager getInstance() {
        if (instance == null) {
            instance = new PushTipsManager();
        }
        return instance;
    }

    /**
     * A strong tip stays until closed; others go by themselves. A tip for the page of the one
     * still shown is not shown again.
     */
    public void showTips(int iId, int iType, long msgId, TipsMsg tipsMsg, String str) {
        INotify notify = QBContext.getInstance().getService(INotify.class);
        // A null sOpenUrl is never held back by this test, since equals returns false for null.
        if (notify == null || tipsMsg == null || (lastShownUrl != null && lastShownUrl.equals(tipsMsg.sOpenUrl))) {
            return;
        }
        // Recorded before showHeadsUp is called, so a repeat of the link returns early even if
        // nothing appears.
        lastShownUrl = tipsMsg.sOpenUrl;
        INotify.HeadsUpStyle style = tipsMsg.bStrongShow == 1 ? INotify.HeadsUpStyle.HEADSUP_DURING_PERMANENT
                : INotify.HeadsUpStyle.HEADSUP_DURING_AUTO_DISMISS;
        notify.showHeadsUp(tipsMsg.sOpenUrl, null, null, tipsMsg.sBtnText, tipsMsg.sContent, null, this, style, 2);
    }

    @Override
    public void onDismiss(String url) {
        lastShownUrl = null;
    }

    @Override
    public void onClose(String url) {
        lastShownUrl = null;
    }

    @Override
    public void onClick(String url) {
        lastShownUrl = null;
        PushUtils.openUrl(url);
    }
}
