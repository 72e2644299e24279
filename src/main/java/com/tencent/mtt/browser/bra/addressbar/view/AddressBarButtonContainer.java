/*
 * A FrameLayout subclass that adds no behaviour; its buttons are placed by whatever code fills it.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The buttons at the right end of the address bar (voice, QR code).
 */
public class AddressBarButtonContainer extends FrameLayout {

    public AddressBarButtonContainer(Context context) {
        super(context);
    }
}
