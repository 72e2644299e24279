/*
 * Keeps one pending callback and one runnable posted to a main-thread handler; each schedule
 * removes the posted runnable and replaces the callback, so only the last callback of a burst
 * runs.
 */
package com.tencent.mtt.pageframe.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the callback on the main thread once no schedule call has come for the delay: each call
 * drops the one still waiting.
 */
public class DebounceTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero until set, which still defers the callback to a later turn of the main loop.
     */
    private long delay;
    private DebounceCallback callback;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            // Cleared before the call, so each schedule runs its callback at most once.
            DebounceCallback current = callback;
            callback = null;
            if (current != null) {
                current.onDebounced();
            }
        }
    };

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void schedule(DebounceCallback callback) {
        handler.removeCallbacks(fire);
        this.callback = callback;
        handler.postDelayed(fire, delay);
    }
}
