/*
 * Single callback that hands over a landing-page URL and a Bundle of ad data.
 */
package com.tencent.mtt.boot.browser.splash.facade;

import android.os.Bundle;

/**
 * Told by the splash ad SDK to open an ad's landing page; the bundle holds its share text.
 */
public interface ILoadPageListener {
    void jumpToAdLandingPage(String url, Bundle adBundle);
}
