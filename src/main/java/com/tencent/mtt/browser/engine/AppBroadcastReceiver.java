/*
 * A single, lazily created receiver registers once for the connectivity, screen on/off and
 * user-present actions, then passes each intent on to its observers. Registration and the observer
 * list use separate locks: register locks the instance, while add, remove and dispatch lock the
 * list.
 */
package com.tencent.mtt.browser.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * One receiver for the app-wide broadcasts (network change, screen on/off, user present); it
 * hands each one to the observers added.
 */
public class AppBroadcastReceiver extends BroadcastReceiver {

    private static AppBroadcastReceiver sInstance;

    private final ArrayList<AppBroadcastObserver> mObservers = new ArrayList<>();
    private boolean mRegistered = false;

    public static synchronized AppBroadcastReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new AppBroadcastReceiver();
        }
        return sInstance;
    }

    public synchronized void register(Context context) {
        // mRegistered turns repeat calls into no-ops, so the receiver is registered only once. A
        // null context leaves it unregistered, ready for a later call.
        if (mRegistered || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
        mRegistered = true;
    }

    public void addBroadcastObserver(AppBroadcastObserver observer) {
        synchronized (mObservers) {
            // Null and duplicate observers are dropped, so each observer hears a given broadcast
            // once.
            if (observer != null && !mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void removeBroadcastObserver(AppBroadcastObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<AppBroadcastObserver> observers;
        synchronized (mObservers) {
            // Dispatch walks a copy taken under the lock, so an observer can add or remove
            // observers from inside its callback without disturbing the loop.
            observers = new ArrayList<>(mObservers);
        }
        for (AppBroadcastObserver observer : observers) {
            observer.onBroadcastReceiver(intent);
        }
    }
}
