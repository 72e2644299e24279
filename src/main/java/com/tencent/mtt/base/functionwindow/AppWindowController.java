/*
 * Singleton that registers with FunctionWindowManager when first built and tracks each
 * MttFunctionActivity between its onCreate and onDestroy states. closeWindow and onCloseFuncWindow
 * pick windows by url or take all of them, tell every WindowListener onWindowDetach, then finish
 * each one. The later onDestroy state removes the window from the list and tells listeners
 * onWindowDestroy. Each list has its own lock, and listeners are called on a copy after the lock
 * is released.
 */
package com.tencent.mtt.base.functionwindow;

import android.app.Activity;

import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.QbActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The function windows that are open (each an MttFunctionActivity named by its window url):
 * whether one is open or in front, closing them, and listeners told when a window is closed
 * (detached) and when it is destroyed.
 */
public class AppWindowController implements FunctionWindowManager.ActivityStateListener {

    public interface WindowListener {
        void onWindowDetach(Activity fireDetachActivity, String reason, boolean closeAll);

        void onWindowDestroy(Activity fireDestroyActivity, String reason, boolean closeAll);
    }

    private static AppWindowController sInstance;

    /**
     * Open windows in creation order, guarded by the list's own monitor.
     */
    private final List<MttFunctionActivity> windows = new ArrayList<MttFunctionActivity>();
    /**
     * Holds no duplicates, because addWindowListener skips a listener already present.
     */
    private final List<WindowListener> listeners = new ArrayList<WindowListener>();

    /**
     * Registration happens here, so windows created before the first getInstance call are never
     * tracked.
     */
    private AppWindowController() {
        FunctionWindowManager.getInstance().addActivityStateListener(this);
    }

    public static synchronized AppWindowController getInstance() {
        if (sInstance == null) {
            sInstance = new AppWindowController();
        }
        return sInstance;
    }

    public void addWindowListener(WindowListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Defers to FunctionWindowManager, unlike isWindowActive, which checks this class's own list.
     */
    public boolean isWindowShowing(String url) {
        return FunctionWindowManager.getInstance().isWindowShowing(url);
    }

    /**
     * True if any tracked window has this url, whether or not it is in front; url must be
     * non-null.
     */
    public boolean isWindowActive(String url) {
        synchronized (windows) {
            for (MttFunctionActivity window : windows) {
                if (url.equals(window.getWindowUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A controller shown in a window is done: it hears no more window results.
     */
    public void removeController(FunctionWindowManager.ActivityResultListener controller) {
        FunctionWindowManager.getInstance().removeActivityResultListener(controller);
    }

    public void closeWindow(String url) {
        close(url, false);
    }

    /**
     * The event "browser.activity.close.funcwindow" closes every function window.
     */
    public void onCloseFuncWindow(EventMessage message) {
        close(null, true);
    }

    /**
     * The copy is made under the lock, so listeners run without holding it and may add listeners
     * during a callback without disturbing the loop.
     */
    private WindowListener[] listeners() {
        synchronized (listeners) {
            return listeners.toArray(new WindowListener[0]);
        }
    }

    private void close(String url, boolean closeAll) {
        // Targets are collected under the lock and handled after it is released, so listener calls
        // and finish never run while holding it.
        List<MttFunctionActivity> closing = new ArrayList<MttFunctionActivity>();
        synchronized (windows) {
            for (MttFunctionActivity window : windows) {
                // With closeAll the url is never read and may be null; otherwise it must be
                // non-null. Example: close("a", false) picks only windows whose getWindowUrl is
                // "a".
                if (closeAll || url.equals(window.getWindowUrl())) {
                    closing.add(window);
                }
            }
        }
        for (MttFunctionActivity window : closing) {
            for (WindowListener listener : listeners()) {
                // The reason passed is the window's own url; detach is announced before finish,
                // and onWindowDestroy follows later from onActivityState.
                listener.onWindowDetach(window, window.getWindowUrl(), closeAll);
            }
            window.finish();
        }
    }

    @Override
    public void onActivityState(QbActivityBase activity, FunctionWindowManager.ActivityState state) {
        // Activities of other types are ignored.
        if (!(activity instanceof MttFunctionActivity)) {
            return;
        }
        MttFunctionActivity window = (MttFunctionActivity) activity;
        if (state == FunctionWindowManager.ActivityState.onCreate) {
            synchronized (windows) {
                windows.add(window);
            }
        } else if (state == FunctionWindowManager.ActivityState.onDestroy) {
            synchronized (windows) {
                windows.remove(window);
            }
            for (WindowListener listener : listeners()) {
                // closeAll is always false here, even when the destroy came from a close-all.
                listener.onWindowDestroy(window, window.getWindowUrl(), false);
            }
        }
    }
}
