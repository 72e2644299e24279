/*
 * Adds no fields or behaviour to ActionReportInfo; only its type sets it apart.
 */
package com.tencent.mtt.logcontroller.facade.reportdebug.info;

/**
 * A user action reported under a code with underscores.
 */
public class UnderscoreActionReportInfo extends ActionReportInfo {

    public UnderscoreActionReportInfo(String action) {
        super(action);
    }
}
