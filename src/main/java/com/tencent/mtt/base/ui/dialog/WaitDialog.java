/*
 * A plain Dialog that setHitTestResult can move so that its window's corner sits on the pressed
 * point of the page.
 */
package com.tencent.mtt.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtt.base.webview.common.HitTestResult;

/**
 * The dialog shown while a web view waits for a page, or over the text selected in it.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
    }

    /**
     * Places the dialog at the point of the page that the press hit.
     */
    public void setHitTestResult(HitTestResult hitResult) {
        Window window = getWindow();
        if (window == null || hitResult == null || hitResult.getPoint() == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP|LEFT gravity, x and y count from the top-left edge of the screen rather than
        // from its centre.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = hitResult.getPoint().x;
        params.y = hitResult.getPoint().y;
        window.setAttributes(params);
    }
}
