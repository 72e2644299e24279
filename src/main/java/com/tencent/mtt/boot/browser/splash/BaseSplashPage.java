/*
 * Base for full-window splash pages. Subclasses draw the page and answer for showing, beginner
 * mode and back handling. SplashController calls onResume when the splash resumes and onFinish
 * just before it detaches the page.
 */
package com.tencent.mtt.boot.browser.splash;

import android.content.Context;

import com.tencent.mtt.view.layout.QBFrameLayout;

/**
 * A page that a splash puts on the window: told when it shows, when the activity resumes and
 * when it is taken off.
 */
public abstract class BaseSplashPage extends QBFrameLayout {

    public BaseSplashPage(Context context) {
        super(context);
    }

    public abstract void onShow();

    public abstract void showBeginnerPage(int enterMode);

    public abstract boolean isBackEnabled();

    /**
     * A resumed page takes the focus, so keys go to its views.
     */
    public void onResume() {
        requestFocus();
    }

    /**
     * The page is taken off: its views go.
     */
    protected void onFinish() {
        removeAllViews();
    }
}
