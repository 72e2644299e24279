/*
 * Static entry point that only asks PushReportManager to flush its kept reports.
 */
package com.tencent.mtt.browser.push.service;

/**
 * Uploads the push reports kept on the device.
 */
public class PushBeaconReporter {

    public static void uploadToBeacon() {
        PushReportManager.getInstance().flushReports();
    }
}
