package com.tencent.mtt.boot.browser;

/**
 * A part with work to do once the app has gone to the background.
 */
public interface BackgroundLoader {
}
