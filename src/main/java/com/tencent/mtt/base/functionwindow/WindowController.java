/*
 * A PageStackWindow passes its start, stop, result and destroy calls here and asks it first about
 * back presses. A controller that also implements PageStackWindow.PageChangeListener hears page
 * switches.
 */
package com.tencent.mtt.base.functionwindow;

import android.content.Intent;
import android.os.Bundle;

/**
 * The business of a PageStackWindow: it fills the window's pages and hears of its life.
 */
public interface WindowController {
    boolean shouldTintSystemBarColor();

    int getSystemBarColor();

    void startBusiness();

    void onStart(boolean isFromBack);

    void onStop(boolean isInnerBack);

    void onDestroy();

    String getWindowId();

    boolean enableMenu();

    /**
     * True when the controller has handled the back press itself.
     */
    boolean onBackPressed(int clickType);

    void onRequestResult(int requestCode, int resultCode, Intent intent);

    void onReceiveInfo(Bundle args);

    String getWndTitle();
}
