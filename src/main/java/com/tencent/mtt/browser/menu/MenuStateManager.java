/*
 * Owns the single menu panel and the listener lists that MenuService and the menu items use.
 * showMenu builds or reuses the panel over the current activity's content view, points it at the
 * current browser window and tells the status listeners; hideMenu and closeMenu undo this. The
 * click state and the panel's animation together decide whether key events are held back.
 */
package com.tencent.mtt.browser.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.menu.facade.MenuClickListener;
import com.tencent.mtt.browser.menu.facade.MenuStatusListener;
import com.tencent.mtt.browser.window.BrowserWindowManager;

import java.util.ArrayList;

/**
 * The state of the browser menu: its panel over the current activity, whether it shows, and who
 * is told when it shows, hides or is clicked.
 */
public class MenuStateManager {
    private static MenuStateManager instance;

    /**
     * Listeners that are told in turn from a copy, so one may remove itself while told.
     */
    public static class ListenerList<T> {
        private final ArrayList<T> listeners = new ArrayList<T>();

        /**
         * Null and already present listeners are ignored, so each listener is told at most once
         * per event.
         */
        public synchronized void add(T listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public synchronized void remove(T listener) {
            listeners.remove(listener);
        }

        public synchronized int size() {
            return listeners.size();
        }

        /**
         * The copy is taken under the lock, so a change made during a notification takes effect
         * from the next event.
         */
        public synchronized ArrayList<T> getNotifyListeners() {
            return new ArrayList<T>(listeners);
        }
    }

    /**
     * No method of this class tells these listeners; code outside reads the list.
     */
    public final ListenerList<MenuClickListener> menuListeners = new ListenerList<MenuClickListener>();
    public final ListenerList<MenuStatusListener> statusListeners = new ListenerList<MenuStatusListener>();
    private BrowserMenuPanel panel;
    // false from a click on an item until the menu has hidden: keys wait meanwhile
    private boolean clickState = true;

    public static synchronized MenuStateManager getInstance() {
        if (instance == null) {
            instance = new MenuStateManager();
        }
        return instance;
    }

    /**
     * Shows the menu at the bottom of the current activity; false when there is none, or the menu
     * shows or moves already.
     */
    public boolean showMenu() {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // Refusing while the panel animates keeps a second tap from starting a show over a running
        // animation.
        if (activity == null || isMenuShowing() || isAnimating()) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A panel belongs to one activity. When the current activity differs, the old panel is
        // hidden, taken off its parent and replaced by one made for the new activity.
        if (panel == null || panel.getContext() != activity) {
            closeMenu(false);
            panel = new BrowserMenuPanel(activity);
        }
        // A panel still attached from an earlier show is brought to the top instead of being added
        // twice, which would throw because a view can have only one parent.
        if (panel.getParent() == null) {
            content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            panel.bringToFront();
        }
        // A new show starts with keys free again, whatever an earlier click left.
        clickState = true;
        panel.applyWindow(BrowserWindowManager.getInstance().getCurrentWindow());
        // If the panel refuses to show, it stays attached but the status listeners are not told.
        if (!panel.show()) {
            return false;
        }
        for (MenuStatusListener listener : statusListeners.getNotifyListeners()) {
            listener.onMenuShow();
        }
        return true;
    }

    public boolean hideMenu(boolean animate) {
        // Listeners hear of a hide only when a panel exists and its own hideMenu reports that it
        // hid.
        if (panel == null || !panel.hideMenu(animate)) {
            return false;
        }
        clickState = true;
        for (MenuStatusListener listener : statusListeners.getNotifyListeners()) {
            listener.onMenuHide();
        }
        return true;
    }

    /**
     * Hides the menu and takes its panel away, as when the program exits.
     */
    public void closeMenu(boolean animate) {
        hideMenu(animate);
        // With animate true the panel stays attached and the next showMenu reuses it. With false
        // it is detached and dropped, so the next showMenu builds a new one.
        if (panel != null && !animate) {
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            panel = null;
        }
    }

    public Drawable getMenuBackground() {
        return panel == null ? null : panel.getContentBackground();
    }

    public boolean isMenuShowing() {
        return panel != null && panel.isShowing();
    }

    public boolean isAnimating() {
        return panel != null && panel.isAnimating();
    }

    public void setClickState(boolean state) {
        clickState = state;
    }

    /**
     * Keys are held while the panel animates, and from an item click that calls
     * setClickState(false) until the next hide or show.
     */
    public boolean isInterceptingKeys() {
        return isAnimating() || !clickState;
    }
}
