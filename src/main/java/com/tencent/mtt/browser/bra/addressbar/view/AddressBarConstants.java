/*
 * Holds one fixed address as a string constant; nothing is computed here.
 */
package com.tencent.mtt.browser.bra.addressbar.view;

/**
 * Fixed values of the address bar.
 */
public class AddressBarConstants {
    public static final String SOGOU_URL = "https://m.sogou.com/";
}
