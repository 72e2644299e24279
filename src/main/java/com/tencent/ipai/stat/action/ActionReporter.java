/*
 * Static pass-through to the stat manager; reportEvent wraps its single key and value in a new
 * map, so each event carries exactly one parameter.
 */
package com.tencent.ipai.stat.action;

import com.tencent.mtt.base.stat.StatManager;

import java.util.HashMap;

/**
 * The story album's statistics: user actions and named events go to the app's stat manager.
 */
public class ActionReporter {

    public static void reportAction(String action) {
        StatManager.getInstance().userBehaviorStatistics(action);
    }

    public static void reportEvent(String eventName, String key, String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        StatManager.getInstance().statWithBeacon(eventName, params);
    }
}
