/*
 * A Button that requests a new layout on every screen change it hears, without reading the
 * activity or the orientation.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.tencent.mtt.external.setting.facade.ScreenChangeListener;

/**
 * A button floating over the page in full screen; lays itself out again when the screen turns.
 */
public class HoverButton extends Button implements ScreenChangeListener {

    public HoverButton(Context context) {
        super(context);
    }

    @Override
    public void onScreenChange(Activity activity, int orientation) {
        // Only schedules a layout pass; nothing is measured here.
        requestLayout();
    }
}
