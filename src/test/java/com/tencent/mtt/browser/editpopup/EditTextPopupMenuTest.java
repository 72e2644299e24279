/*
 * Checks that EditTextPopupMenu, built for a web view inside a plain activity, shows only when it
 * has an item to offer. It also checks that the paste item reports clicks through the listener it
 * was given. The clipboard service from QBContext is filled between the two menus, so the first
 * menu is built with an empty clipboard and the second with text.
 */
package com.tencent.mtt.browser.editpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.browser.inputmethod.facade.IClipboardManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.popup.PopupMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditTextPopupMenuTest {

    /**
     * The window extension adds Paste to the edit popup of a web view's input while the clipboard
     * holds text; with nothing to offer the popup does not show.
     */
    @Test
    public void pasteIsOfferedWhileTheClipboardHoldsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBlockWebView webView = new AdBlockWebView(activity);
        final List<Integer> clicked = new ArrayList<>();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener records view ids in click order.
                clicked.add(v.getId());
            }
        };

        // With the clipboard still empty this menu has nothing to show, so show() leaves it
        // hidden.
        EditTextPopupMenu empty = new EditTextPopupMenu(activity, webView, listener);
        empty.show();
        assertFalse(empty.isShowing());

        QBContext.getInstance().getService(IClipboardManager.class).setText("copied text");
        // A fresh menu is built once the clipboard holds text; the hidden one is not reused.
        EditTextPopupMenu menu = new EditTextPopupMenu(activity, webView, listener);
        menu.show();
        assertTrue(menu.isShowing());
        // The paste item is looked up by its id, which is also the id passed to the listener.
        View paste = menu.getWindow().getDecorView().findViewById(PopupMenuDialog.ITEM_PASTE);
        assertNotNull(paste);
        paste.performClick();
        // The first recorded id must be the paste item's, showing the click reached the listener
        // unchanged.
        assertEquals(PopupMenuDialog.ITEM_PASTE, (int) clicked.get(0));

        // Dismissing hides the menu again.
        menu.dismiss();
        assertFalse(menu.isShowing());
    }
}
