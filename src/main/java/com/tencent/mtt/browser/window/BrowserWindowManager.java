/*
 * Singleton front for the current activity: every call looks the activity up through
 * FunctionWindowManager at that moment, so nothing here holds an activity and the answers follow
 * whichever one is current. Overlays go into that activity's android.R.id.content frame and are
 * removed from whatever parent they have. The browser-window queries (current window, page frame,
 * container) return null, and one PopupController serves for the manager's life.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.browser.window.templayer.NewPageFrame;

/**
 * The program's window: the content frame of the current activity. Views that cover the whole
 * window (a cover, a layer) are added to it and removed from it here.
 */
public class BrowserWindowManager {

    private static BrowserWindowManager instance;

    private final PopupController popupController = new PopupController();

    public static synchronized BrowserWindowManager getInstance() {
        if (instance == null) {
            instance = new BrowserWindowManager();
        }
        return instance;
    }

    /**
     * The content frame of the current activity, or null while no activity is current.
     */
    public FrameLayout getRootView() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // The cast expects the content frame to be a FrameLayout; any other kind would throw
        // ClassCastException.
        return activity == null ? null : (FrameLayout) activity.findViewById(android.R.id.content);
    }

    /**
     * Same frame as getRootView; there is no separate window view.
     */
    public FrameLayout getCurrentWindowView() {
        return getRootView();
    }

    /**
     * Adds the view on top of the current activity's content; with no activity current nothing
     * is added.
     */
    public void addView(View view, ViewGroup.LayoutParams params) {
        FrameLayout root = getRootView();
        if (root != null) {
            // Added as the last child, so it draws over everything already in the frame.
            root.addView(view, params);
        }
    }

    /**
     * The url of the window in front, or null when the current activity is not a window.
     */
    public String getCurrentUrl() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // Any activity that is not an MttFunctionActivity gives null, as does no activity.
        return activity instanceof MttFunctionActivity ? ((MttFunctionActivity) activity).getWindowUrl() : null;
    }

    /**
     * The current browser window; this program opens no browser windows, so there is none.
     */
    public BrowserWindow getCurrentWindow() {
        return null;
    }

    public static BrowserWindow getActiveWindow() {
        // Static shortcut to the singleton's getCurrentWindow, so it gives the same null.
        return getInstance().getCurrentWindow();
    }

    /**
     * The current window's page frame and pages; none, as there is no browser window.
     */
    public NewPageFrame getCurrPageFrame() {
        return null;
    }

    public PageContainer getCurrentContainer() {
        return null;
    }

    /**
     * A new window opens over the current activity, so one can open while an activity is current.
     */
    public boolean canOpenNewWindow() {
        return FunctionWindowManager.getInstance().getCurrentActivity() != null;
    }

    public PopupController getPopupController() {
        // The same controller every time, so all callers share the one popup it tracks.
        return popupController;
    }

    public void removeView(View view) {
        // Removes the view from whatever parent holds it, which need not be the root frame; a view
        // with no parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
