/*
 * Fans network change broadcasts out to registered listeners through a shared singleton. One
 * system receiver is registered on the app context when the first listener arrives and
 * unregistered when the last one leaves. Adding and removing are synchronized, so these register
 * and unregister steps cannot interleave. The copy-on-write list lets the receiver iterate while
 * listeners change.
 */
package com.tencent.mtt.external.reader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.mtt.ContextHolder;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the network connection changes; it listens to the system only while
 * someone listens to it.
 */
public class ApnChangeNotifier {
    public interface ApnChangeListener {
        void onApnChanged();
    }

    private static ApnChangeNotifier instance;

    /**
     * Copy-on-write, so onReceive can iterate without the lock while another thread adds or
     * removes a listener.
     */
    private final CopyOnWriteArrayList<ApnChangeListener> listeners = new CopyOnWriteArrayList<ApnChangeListener>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (ApnChangeListener listener : listeners) {
                listener.onApnChanged();
            }
        }
    };

    /**
     * Lazily created under the class lock, so concurrent first calls still produce one instance.
     */
    public static synchronized ApnChangeNotifier getInstance() {
        if (instance == null) {
            instance = new ApnChangeNotifier();
        }
        return instance;
    }

    public synchronized void addListener(ApnChangeListener listener) {
        // Null and duplicate listeners are ignored, which keeps the size count below accurate for
        // the register rule.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Registers only on the change from zero listeners to one; later adds reuse the same
        // receiver.
        if (listeners.size() == 1) {
            ContextHolder.getAppContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeListener(ApnChangeListener listener) {
        // Removing a listener that was never added returns false and leaves the receiver
        // registered; only the last real removal unregisters it.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            ContextHolder.getAppContext().unregisterReceiver(receiver);
        }
    }
}
