/*
 * A lazily made singleton holding the views that register themselves. AddressBarView and
 * ToolBarView set their slot on attach and clear it on detach, so readers get null while no such
 * view is attached.
 */
package com.tencent.mtt.browser.bra.addressbar;

import com.tencent.mtt.browser.bra.addressbar.toolbar.ToolBarView;
import com.tencent.mtt.browser.bra.addressbar.view.AddressBarView;

/**
 * Knows the address bar and the toolbar that show, and whether the menu is in the address bar.
 */
public class AddressBarController {
    private static AddressBarController sInstance = null;

    private AddressBarView addressBar;
    private ToolBarView toolBarView;

    public static synchronized AddressBarController getInstance() {
        if (sInstance == null) {
            sInstance = new AddressBarController();
        }
        return sInstance;
    }

    /**
     * The menu is in the address bar when the setting says so and an address bar shows.
     */
    public boolean useAddressBarMenu() {
        // Both must hold. With the setting on but no address bar attached the answer is false, and
        // the setting is not even read.
        return addressBar != null && AddressBarConfig.isEnabled();
    }

    public AddressBarView getAddressBar() {
        return addressBar;
    }

    public ToolBarView getToolBarView() {
        return toolBarView;
    }

    public void setAddressBar(AddressBarView addressBar) {
        this.addressBar = addressBar;
    }

    public void setToolBarView(ToolBarView toolBarView) {
        this.toolBarView = toolBarView;
    }
}
