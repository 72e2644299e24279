/*
 * Only the background colour follows incognito: dark grey when on, white when off. The constructor
 * starts it white.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The address bar shown in landscape; dark while incognito browsing is on.
 */
public class LandAddressBar extends FrameLayout {

    public LandAddressBar(Context context) {
        super(context);
        setIncognito(false);
    }

    public void setIncognito(boolean incognito) {
        setBackgroundColor(incognito ? Color.DKGRAY : Color.WHITE);
    }
}
