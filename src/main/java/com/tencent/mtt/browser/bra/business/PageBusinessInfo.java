/*
 * A single public field with no logic; url stays null until it is set.
 */
package com.tencent.mtt.browser.bra.business;

/**
 * The business page a window shows: its url.
 */
public class PageBusinessInfo {
    public String url;
}
