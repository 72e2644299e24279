/*
 * A FrameLayout subclass with no behaviour of its own.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view at the left end of the address bar.
 */
public class AddressBarLeftView extends FrameLayout {

    public AddressBarLeftView(Context context) {
        super(context);
    }
}
