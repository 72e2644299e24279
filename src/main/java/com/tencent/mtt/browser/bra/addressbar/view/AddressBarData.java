/*
 * A plain holder of public fields with no checks, and no defaults beyond Java's own.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

/**
 * What the address bar shows: the page's title and url, its kind (type) and, for a vertical
 * search (type 7), the vertical's id.
 */
public class AddressBarData {
    public String title;
    public String url;
    public int type;
    public String verticalId;
}
