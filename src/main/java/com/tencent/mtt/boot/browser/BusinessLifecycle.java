/*
 * Declares the calls a boot business part receives beyond AppBootstrapListener: boot start and
 * first boot, splash show and removal by flag, browser window shown, boot complete, pending work,
 * new intents to the main activity, activity pause and resume, and foreground and background.
 */
package com.tencent.mtt.boot.browser;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mtt.AppBootstrapListener;

/**
 * The business part of the boot, told of each stage of the app's start and of its activity's
 * life.
 */
public interface BusinessLifecycle extends AppBootstrapListener {
    void onBootStart(boolean isFirstBoot);

    void onFirstBoot();

    void onSplashViewShow(int flag);

    void onSplashViewRemove(int flag);

    void onBrowserWindowShow();

    void onBootComplete(boolean firstBoot);

    void doPendingTask();

    void onMainActivityNewIntent(Intent intent);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onEnterForeground();

    void onEnterBackground();
}
