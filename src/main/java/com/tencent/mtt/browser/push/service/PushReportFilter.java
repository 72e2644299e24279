/*
 * Singleton that remembers every reported combination in a set for the life of the process.
 */
package com.tencent.mtt.browser.push.service;

import java.util.HashSet;

/**
 * Lets each show status and each click status of a message be reported once.
 */
public class PushReportFilter {
    private static PushReportFilter instance = null;
    private final HashSet<String> reported = new HashSet<String>();

    public static synchronized PushReportFilter getInstance() {
        if (instance == null) {
            instance = new PushReportFilter();
        }
        return instance;
    }

    public synchronized boolean shouldReport(int appId, int msgId, int showStatus, int clickStatus) {
        // Set.add returns false for a key already present: (5, 7, 1, 0) builds 5_7_1_0, which
        // gives true the first time and false after that. The separators keep (1, 23) apart from
        // (12, 3).
        return reported.add(appId + "_" + msgId + "_" + showStatus + "_" + clickStatus);
    }
}
