/*
 * Editor action listener bound to an XlsxEditableView that consumes no action: returning false
 * leaves each IME action to the TextView's default handling.
 */
package com.IxraNia;

import android.view.KeyEvent;
import android.widget.TextView;

class IgnoringEditorActionListener implements TextView.OnEditorActionListener {
    final XlsxEditableView owner;

    IgnoringEditorActionListener(XlsxEditableView view) {
        owner = view;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
