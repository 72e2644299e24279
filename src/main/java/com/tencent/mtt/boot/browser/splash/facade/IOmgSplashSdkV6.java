/*
 * Interface to the commercial splash SDK. The host hands it a class loader, an executor and
 * configuration, then starts it. It requests an ad with a show listener and forwards activity
 * pause and resume.
 */
package com.tencent.mtt.boot.browser.splash.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.QbActivityBase;

import org.json.JSONObject;

import java.util.concurrent.ThreadPoolExecutor;

import dalvik.system.DexClassLoader;

/**
 * The commercial splash SDK, loaded from its plugin: asks for an ad at start, builds the ad view
 * and reports losses.
 */
public interface IOmgSplashSdkV6 {
    void configAd(Bundle params);

    void setClassLoader(DexClassLoader classLoader);

    void setExecutor(ThreadPoolExecutor executor);

    void start(Context context);

    /**
     * The longer form also passes whether this is a hot start and the launch type.
     */
    void start(Context context, boolean hotStart, int launchType);

    void stop();

    void cookiePing(QbActivityBase activity, Intent intent);

    void reportLoss(int code);

    void setOnSplashPlayingListener(IOnSplashPlayingListener listener);

    void setLoadPageListener(ILoadPageListener listener);

    void requestSplashAd(IOmgAdShowListenerV2 listener);

    void onActivityResume(QbActivityBase activity);

    void onActivityPause(QbActivityBase activity);

    JSONObject getLogoParams();

    /**
     * Returns the ad view, given the host's logo view and banner together with the layout params
     * that place them.
     */
    View createSplashAdView(QbActivityBase activity, View logoView, FrameLayout.LayoutParams logoParams,
            LinearLayout bannerView, FrameLayout.LayoutParams bannerParams);
}
