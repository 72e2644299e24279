/*
 * Wraps the system clipboard through the application context, fetched afresh on every call, so
 * reads and writes work for any caller without a Context. hasText builds on getLastText, and
 * setText replaces the primary clip with plain text.
 */
package com.tencent.mtt.browser.engine.clipboard;

import android.content.ClipData;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;

/**
 * The browser's clipboard over the system clipboard, and the link last suggested from it.
 */
public class ClipboardManager implements IClipboardManager {

    private static ClipboardManager sInstance = null;

    private String mLastSuggestUrl = null;

    public static synchronized ClipboardManager getInstance() {
        if (sInstance == null) {
            sInstance = new ClipboardManager();
        }
        return sInstance;
    }

    private android.content.ClipboardManager getSystemClipboard() {
        return (android.content.ClipboardManager) ContextHolder.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public boolean hasText() {
        return !TextUtils.isEmpty(getLastText());
    }

    @Override
    public String getLastText() {
        android.content.ClipboardManager clipboard = getSystemClipboard();
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // No clipboard service, no clip, or a clip with no items all give null, so hasText then
        // reports false.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read. coerceToText turns non-text items, such as a URI or an
        // intent, into text instead of failing.
        CharSequence text = clip.getItemAt(0).coerceToText(ContextHolder.getAppContext());
        return text == null ? null : text.toString();
    }

    @Override
    public void setText(String text) {
        android.content.ClipboardManager clipboard = getSystemClipboard();
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    @Override
    public void refreshLastSuggestUrl(String url) {
        mLastSuggestUrl = url;
    }
}
