/*
 * Implemented by whoever waits on the dialog; neither call carries any data.
 */
package com.tencent.mtt.base.webview.common;

/**
 * Answer to a page's alert or confirm dialog.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
