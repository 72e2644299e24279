/*
 * requestLocation reads the platform location service synchronously and calls back at most once,
 * on the calling thread, with a cached fix; no new fix is requested.
 */
package com.tencent.mtt.base.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.tencent.mtt.ContextHolder;

/**
 * Hands the device's last known location to whoever asks; without a location or the permission
 * to read it, the callback is not called.
 */
public class LocationManager {
    private static LocationManager instance;

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * The freshest of the providers' last fixes goes to the callback.
     */
    public void requestLocation(ValueCallback<Location> callback, Bundle options) {
        android.location.LocationManager lm = (android.location.LocationManager) ContextHolder.getAppContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || callback == null) {
            return;
        }
        Location best = null;
        try {
            // Only enabled providers are asked. Example: a gps fix with time 100 and a network fix
            // with time 200 give the network fix, since a larger getTime() is newer.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            callback.onReceiveValue(best);
        }
    }
}
