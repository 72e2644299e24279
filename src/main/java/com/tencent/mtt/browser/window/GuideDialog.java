/*
 * A plain Dialog that also listens for screen changes and lays out its window's decor view again
 * on each one.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tencent.mtt.external.setting.facade.ScreenChangeListener;

/**
 * A dialog guiding the user through a feature; lays its window out again when the screen turns.
 */
public class GuideDialog extends Dialog implements ScreenChangeListener {

    public GuideDialog(Context context) {
        super(context);
    }

    @Override
    public void onScreenChange(Activity activity, int orientation) {
        Window window = getWindow();
        // A null window skips the relayout; the activity and orientation are not read.
        if (window != null) {
            window.getDecorView().requestLayout();
        }
    }
}
