// Stands in for the browser engine SDK's entry: keeps the load times that the engine's load
// report would carry (nothing is sent).
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, String> sLoadTimes = new HashMap<String, String>();

    public static synchronized void addToLoadTimeMap(String key, String value) {
        sLoadTimes.put(key, value);
    }
}
