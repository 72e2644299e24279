/*
 * Keeps one process-wide instance that writes the private-browsing flag to SettingManager2 and
 * notifies registered listeners. changeWindowIncognito does nothing when the stored state already
 * matches, so listeners hear only real changes. The listener list has its own lock and is copied
 * before notifying, so a listener may add or remove listeners from inside its callback.
 */
package com.tencent.mtt.external.setting.inhost;

import com.tencent.mtt.external.setting.facade.IBusinessSettingService;
import com.tencent.mtt.external.setting.facade.IncognitoChangedListener;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Private browsing, kept in the browser settings, and the views told when it changes.
 */
public class BusinessSettingManager implements IBusinessSettingService {

    private static BusinessSettingManager sInstance = null;

    private final List<IncognitoChangedListener> mListeners = new ArrayList<IncognitoChangedListener>();

    public static synchronized BusinessSettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new BusinessSettingManager();
        }
        return sInstance;
    }

    @Override
    public void changeWindowIncognito(boolean incognito) {
        // Calling with the current value writes nothing and notifies nobody.
        if (SettingManager2.getInstance().isIncognito() == incognito) {
            return;
        }
        // Stored before notifying, so a listener that reads SettingManager2 sees the new state.
        SettingManager2.getInstance().setBoolean(SettingManager2.KEY_INCOGNITO, incognito);
        List<IncognitoChangedListener> listeners;
        synchronized (mListeners) {
            // Copying under the lock and notifying outside it means a callback that changes the
            // list does not disturb the loop.
            listeners = new ArrayList<IncognitoChangedListener>(mListeners);
        }
        for (IncognitoChangedListener listener : listeners) {
            listener.onIncognitoChanged(incognito);
        }
    }

    @Override
    public void addIncognitoChangedListener(IncognitoChangedListener listener) {
        synchronized (mListeners) {
            // Null and duplicates are ignored, so each listener is notified at most once per
            // change.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    @Override
    public void removeIncognitoChangedListener(IncognitoChangedListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
}
