/*
 * Declares success and failure callbacks for a command; the success callback also carries a
 * category string.
 */
package com.tencent.mtt.base.wup;

public interface BrowserCmdObserver {
    void onBrowserCmdSuccess(Object cmd, String category);

    void onBrowerCmdFailed(Object cmd);
}
