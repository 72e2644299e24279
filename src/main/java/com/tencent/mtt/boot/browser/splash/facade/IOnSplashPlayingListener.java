/*
 * Single callback that receives the ad's countdown value as it ticks.
 */
package com.tencent.mtt.boot.browser.splash.facade;

/**
 * Told by the splash ad SDK the seconds left of the ad.
 */
public interface IOnSplashPlayingListener {
    void onCountDown(int countdown);
}
