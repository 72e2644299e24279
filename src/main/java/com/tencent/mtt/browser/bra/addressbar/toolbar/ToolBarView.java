/*
 * Registers itself with AddressBarController while attached and reports where its menu button
 * sits. On detach, only the view still registered clears the slot, so a newer toolbar keeps its
 * registration.
 */
package com.tencent.mtt.browser.bra.addressbar.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.tencent.mtt.browser.bra.addressbar.AddressBarController;
import com.tencent.mtt.view.common.ViewSize;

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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AddressBarController.getInstance().setToolBarView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AddressBarController.getInstance().getToolBarView() == this) {
            AddressBarController.getInstance().setToolBarView(null);
        }
    }

    /**
     * Where on the screen the menu button is: a square as high as the toolbar in its middle.
     */
    public Point getMenuButtonPoint() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The square's left edge is the centre minus half the height: width 1080 and height 120 at
        // screen x 0 give x 480.
        return new Point(location[0] + (getWidth() - getHeight()) / 2, location[1]);
    }

    public ViewSize getMenuButtonSize() {
        ViewSize size = new ViewSize();
        // Both sides equal the view's height, the same square getMenuButtonPoint places.
        size.width = getHeight();
        size.height = getHeight();
        return size;
    }
}
