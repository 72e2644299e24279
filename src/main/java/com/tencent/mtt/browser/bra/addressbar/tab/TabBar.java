/*
 * Only the background colour follows incognito: dark grey when on, white when off. The constructor
 * starts it white.
 */
package com.tencent.mtt.browser.bra.addressbar.tab;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The bar of window tabs above the address bar; dark while incognito browsing is on.
 */
public class TabBar extends LinearLayout {

    public TabBar(Context context) {
        super(context);
        setIncognito(false);
    }

    public void setIncognito(boolean incognito) {
        setBackgroundColor(incognito ? Color.DKGRAY : Color.WHITE);
    }
}
