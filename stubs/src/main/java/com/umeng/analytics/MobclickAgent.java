// Stand-in for umeng's analytics SDK: events are logged on the device and sent nowhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /**
     * Fetches nothing, unlike umeng's real SDK, which downloads the app's online parameters from
     * umeng's servers.
     */
    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "online config: none");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
