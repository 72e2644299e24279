package com.tencent.mtt.browser.bra.addressbar.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The toolbar under the page; dark while incognito browsing is on.
 */
public class ToolBarView extends FrameLayout {

    public ToolBarView(Context context) {
        super(context);
        setIncognito(false);
    }

    public void setIncognito(boolean incognito) {
        setBackgroundColor(incognito ? Color.DKGRAY : Color.WHITE);
    }
}
