/*
 * The event code becomes the report's code. The params map is kept as passed, by reference, and
 * may be null.
 */
package com.tencent.mtt.logcontroller.facade.reportdebug.info;

import java.util.Map;

/**
 * An event uploaded to the statistics server, with its parameters.
 */
public class BeaconReportInfo extends ReportInfo {

    public final Map<String, String> params;

    public BeaconReportInfo(String eventCode, Map<String, String> params) {
        super(eventCode);
        this.params = params;
    }
}
