package com.tencent.mtt.boot.browser.splash.facade;

/**
 * Handed to ISplashManager.showSplashOnBoot by the boot path that shows the splash.
 */
public interface SplashShowCallback {
}
