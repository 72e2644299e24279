package com.tencent.mtt.browser.bra.addressbar.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.external.setting.facade.ScreenChangeListener;

/**
 * The address bar; lays itself out again when the screen turns.
 */
public class AddressBarView extends FrameLayout implements ScreenChangeListener {

    public AddressBarView(Context context) {
        super(context);
    }

    @Override
    public void onScreenChange(Activity activity, int orientation) {
        requestLayout();
    }
}
