/*
 * Registers itself with AddressBarController while attached, lays itself out again when the screen
 * turns, and reports where its menu entry is. On detach it clears the slot only if it is still
 * registered, so an old bar cannot unset a newer one.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.tencent.mtt.browser.bra.addressbar.AddressBarController;
import com.tencent.mtt.external.setting.facade.ScreenChangeListener;
import com.tencent.mtt.view.common.ViewSize;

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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AddressBarController.getInstance().setAddressBar(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AddressBarController.getInstance().getAddressBar() == this) {
            AddressBarController.getInstance().setAddressBar(null);
        }
    }

    /**
     * Where on the screen the menu entry is: a square as high as the bar at its right end.
     */
    public Point getMenuPoint() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The square's left edge sits one height in from the right end: width 1080 and height 120
        // at screen x 0 give x 960.
        return new Point(location[0] + getWidth() - getHeight(), location[1]);
    }

    public ViewSize getMenuSize() {
        ViewSize size = new ViewSize();
        size.width = getHeight();
        size.height = getHeight();
        return size;
    }
}
