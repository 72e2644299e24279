/*
 * A single getter that exposes the HomeFrame of a content, with nothing else required.
 */
package com.tencent.mtt.browser.window.home;

/**
 * A window content that shows the home frame.
 */
public interface HomeDisplayer {
    HomeFrame getHomeFrame();
}
