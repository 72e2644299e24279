/*
 * Singleton list of page-change listeners: adding and removing lock the manager, and notifying
 * calls a snapshot of the list outside the lock.
 */
package com.tencent.mtt.browser.window;

import java.util.ArrayList;

/**
 * Tells its listeners when another page comes to the front.
 */
public class PageEventManager {
    private static PageEventManager instance;

    private final ArrayList<PageChangeListener> listeners = new ArrayList<PageChangeListener>();

    public static synchronized PageEventManager getInstance() {
        if (instance == null) {
            instance = new PageEventManager();
        }
        return instance;
    }

    public synchronized void addListener(PageChangeListener listener) {
        // Null and duplicates are ignored, so a listener is called once per notification however
        // often it was added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(PageChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyPageChanged() {
        ArrayList<PageChangeListener> copy;
        synchronized (this) {
            // The copy lets a listener add or remove listeners during its callback without a
            // ConcurrentModificationException, and the callbacks run without holding the lock.
            copy = new ArrayList<PageChangeListener>(listeners);
        }
        for (PageChangeListener listener : copy) {
            listener.onPageChanged();
        }
    }
}
