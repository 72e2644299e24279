/*
 * A mutable holder: viewType has a setter, but both fields are public and can be written directly.
 */
package com.tencent.mtt.browser.bra.addressbar;

/**
 * What the address bar shows over a page: its kind of bar and the data the page hands the bar.
 */
public class AddressBarDataSource {
    public int viewType;
    public Object attachedData;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
