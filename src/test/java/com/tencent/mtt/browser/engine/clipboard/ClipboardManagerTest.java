/*
 * Checks the clipboard service from QBContext against Android's system ClipboardManager in both
 * directions. Text set through the service appears as the primary clip, and a clip set directly on
 * the system is reported by hasText and getLastText.
 */
package com.tencent.mtt.browser.engine.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerTest {

    /** The module table's clipboard service reads and writes the system clipboard. */
    @Test
    public void answersForTheSystemClipboard() {
        IClipboardManager clipboard = QBContext.getInstance().getService(IClipboardManager.class);
        // A fresh Robolectric run starts with an empty clipboard.
        assertFalse(clipboard.hasText());

        clipboard.setText("http://example.com/a");
        android.content.ClipboardManager system = (android.content.ClipboardManager) ContextHolder.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/a", system.getPrimaryClip().getItemAt(0).getText().toString());

        // This is written straight to the system clipboard, bypassing the service, so the service
        // must read the system clipboard to report it.
        system.setPrimaryClip(ClipData.newPlainText(null, "copied elsewhere"));
        assertTrue(clipboard.hasText());
        assertEquals("copied elsewhere", clipboard.getLastText());
    }
}
