/*
 * Both setters write the same text, so whichever runs last decides what shows; the two names only
 * tell which kind of label the caller means.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.content.Context;

import com.tencent.mtt.view.common.QBTextView;

/**
 * The label at the left of the address bar's text: the vertical search entrance's name or a
 * fixed label.
 */
public class AddressBarLabelView extends QBTextView {

    public AddressBarLabelView(Context context) {
        super(context);
    }

    public void setEntranceName(String name) {
        setText(name);
    }

    public void setLabelText(String text) {
        setText(text);
    }
}
