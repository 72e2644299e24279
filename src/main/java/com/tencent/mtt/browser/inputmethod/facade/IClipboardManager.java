/*
 * Reads and writes the clipboard text, and records the last link suggested from it.
 */
package com.tencent.mtt.browser.inputmethod.facade;

/**
 * The clipboard as the browser uses it: the text last copied, and the link last suggested from it.
 */
public interface IClipboardManager {

    boolean hasText();

    String getLastText();

    void setText(String text);

    void refreshLastSuggestUrl(String url);
}
