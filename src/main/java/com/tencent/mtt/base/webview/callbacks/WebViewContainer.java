/*
 * Declares what holds an AdBlockWebView: access to the view, its PageCallback and start URL,
 * handling of new-window requests, and the wait dialog with its cancel and dismiss listeners, plus
 * window info and a call that dismisses everything.
 */
package com.tencent.mtt.base.webview.callbacks;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.mtt.base.ui.dialog.WaitDialog;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.common.PageCallback;
import com.tencent.mtt.browser.window.data.WindowInfo;

public interface WebViewContainer {
    AdBlockWebView getWebView();

    void setPageCallback(PageCallback callback);

    void setStartUrl(String startUrl);
    boolean onCreateWindow(AdBlockWebView view, boolean dialog, boolean userGesture, Message resultMsg);
    DialogInterface.OnCancelListener getCancelListener();
    DialogInterface.OnDismissListener getDismissListener();
    WaitDialog getWaitDialog();
    WindowInfo getWindowInfo();
    void dismissAll();

}
