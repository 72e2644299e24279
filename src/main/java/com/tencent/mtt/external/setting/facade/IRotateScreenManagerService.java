/*
 * Declares the orientation service. Callers push and pop orientation requests by requester, query
 * the one in force, signal when the stored setting changes, and subscribe to changes.
 */
package com.tencent.mtt.external.setting.facade;

import android.app.Activity;

/**
 * The screen orientation: the setting, the requests of pages that need another orientation for a
 * while, and the listeners told when it changes.
 */
public interface IRotateScreenManagerService {

    /**
     * Asks for orientation (1 portrait, 2 landscape ...) on behalf of requester (a page kind) until
     * the matching {@link #cancel}; activity null means the current one.
     */
    void request(Activity activity, int requester, int orientation);

    /**
     * Pairs with request: requester and orientation must match the values passed there for that
     * request to be withdrawn.
     */
    void cancel(Activity activity, int requester, int orientation);

    /**
     * The orientation asked for now, 0 for none.
     */
    int getCurrentRequest();

    /**
     * Told that the orientation setting changed, to apply it.
     */
    void notifySettingChanged();

    /**
     * Listeners hear only of changes that were actually applied to an activity.
     */
    void registerOnScreenChangeListner(ScreenChangeListener listener);

    void unregisterOnScreenChangeListner(ScreenChangeListener listener);
}
