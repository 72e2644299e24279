/*
 * A single getter whose content view is typed Object, so callers cast it themselves.
 */
package com.tencent.mtt.browser.window.home;

/**
 * The frame of the home page, holding the page's own view.
 */
public interface HomeFrame {
    Object getContentView();
}
