/*
 * Holds the listeners that QbsFileManager's applyMode goes through whenever the skin changes. The
 * copy-on-write list lets listeners add or remove entries during a notification without disturbing
 * the loop. The loop runs over the list as it was when it began.
 */
package com.tencent.mtt.browser.setting.manager;

import com.tencent.mtt.browser.setting.skin.SkinChangeEvent;
import com.tencent.mtt.browser.setting.skin.SkinChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the views that follow the skin and tells them when QbsFileManager puts another skin in use.
 */
public class SkinManager {
    private static SkinManager sInstance = null;

    private final CopyOnWriteArrayList<SkinChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized SkinManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinManager();
        }
        return sInstance;
    }

    public void addSkinChangeListener(SkinChangeListener listener) {
        // addIfAbsent keeps one entry per listener, so a view registered twice is told once.
        listeners.addIfAbsent(listener);
    }

    public void removeSkinChangeListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run on the caller's thread, in the order they were added.
     */
    void notifySkinChanged(SkinChangeEvent event) {
        for (SkinChangeListener listener : listeners) {
            listener.onSkinChanged(event);
        }
    }
}
