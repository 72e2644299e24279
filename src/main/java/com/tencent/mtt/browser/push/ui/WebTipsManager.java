/*
 * Holds at most one tip view laid over web pages. Callers can show or hide it, ask whether it is
 * on screen, detach it, or lay it out again. Each method does nothing, or returns false, while no
 * view is held.
 */
package com.tencent.mtt.browser.push.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * The tip view shown over web pages.
 */
public class WebTipsManager {
    private static WebTipsManager instance = null;
    private View tipsView = null;

    public static synchronized WebTipsManager getInstance() {
        if (instance == null) {
            instance = new WebTipsManager();
        }
        return instance;
    }

    public void setVisibility(int visibility) {
        if (tipsView != null) {
            tipsView.setVisibility(visibility);
        }
    }

    public boolean isShowing() {
        // True only when attached to a parent and VISIBLE; INVISIBLE, GONE or detached gives
        // false.
        return tipsView != null && tipsView.getParent() != null && tipsView.getVisibility() == View.VISIBLE;
    }

    public void hideIfNeeded(String closeType) {
        hideIfShowing();
    }

    public boolean hideIfShowing() {
        if (tipsView == null) {
            return false;
        }
        // Read before the removal, which would make isShowing false.
        boolean showing = isShowing();
        if (tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
        // Dropped even when it was hidden, so later calls see no tip.
        tipsView = null;
        return showing;
    }

    public void resetLayout() {
        if (tipsView != null) {
            tipsView.requestLayout();
        }
    }
}
