/*
 * A singleton that keeps one waiting callback: startForResult stores it and starts the activity
 * with request code 42, and handleResult hands it the data and forgets it. The activity must route
 * its result for code 42 here, since handleResult checks no code.
 */
package com.tencent.mtt.base.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the result of an activity started for result (request 42) to the callback that asked for it.
 */
public class ActivityResultHelper {

    public interface ResultCallback {
        void onResult(Activity activity, Intent data);
    }

    private static ActivityResultHelper instance;

    private ResultCallback pending;

    public static synchronized ActivityResultHelper getInstance() {
        if (instance == null) {
            instance = new ActivityResultHelper();
        }
        return instance;
    }

    public void startForResult(Activity activity, Intent intent, ResultCallback callback) {
        // Only one request at a time; a second start replaces the first callback.
        pending = callback;
        activity.startActivityForResult(intent, 42);
    }

    public void handleResult(Activity activity, Intent data) {
        ResultCallback callback = pending;
        // Cleared before the call, so a callback runs at most once and a new request it starts is
        // kept.
        pending = null;
        if (callback != null) {
            callback.onResult(activity, data);
        }
    }
}
