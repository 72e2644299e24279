/*
 * Callbacks for the outcome of one splash ad request, ending with onEnd and its close type.
 */
package com.tencent.mtt.boot.browser.splash.facade;

/**
 * What became of a splash ad request: started, an ad will show, no ad, jumped to the ad, ended
 * (1 skipped, 2 finished).
 */
public interface IOmgAdShowListenerV2 {
    void onStart();

    void onSplashWillShow();

    void onNonAd();

    void onJump();

    void onEnd(int closeType);
}
