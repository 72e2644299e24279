/*
 * Two-way answer; onConfirm passes the entered text as a CharSequence.
 */
package com.tencent.mtt.base.webview.common;

/**
 * Answer to a page's prompt dialog: the text entered, or a cancel.
 */
public interface PromptCallback {
    void onConfirm(CharSequence value);

    void onCancel();
}
