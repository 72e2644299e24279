/*
 * Keeps a static volatile slot for the reporter; statWithBeacon forwards each event to whatever
 * reporter the slot holds at that moment.
 */
package com.tencent.tbs.common.internal.service;

import java.util.Map;

/**
 * Holds the statistics entry once the statistics module has handed it over; events reported
 * before then are dropped.
 */
public class StatServerHolder {
    public static volatile IQBSmttService sStatReporter = null;

    public static void statWithBeacon(String eventName, Map<String, String> params) {
        // Reads the volatile field once, so a concurrent reset to null between the check and the
        // call can't cause a NullPointerException.
        IQBSmttService reporter = sStatReporter;
        if (reporter != null) {
            reporter.statWithBeacon(eventName, params);
        }
    }
}
