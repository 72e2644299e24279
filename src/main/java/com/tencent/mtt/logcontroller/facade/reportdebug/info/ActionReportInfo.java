/*
 * Adds a public, mutable extInfo to ReportInfo. The action becomes the code, and extInfo stays
 * null until it is set.
 */
package com.tencent.mtt.logcontroller.facade.reportdebug.info;

/**
 * A user action reported, with its extra information.
 */
public class ActionReportInfo extends ReportInfo {

    public String extInfo;

    public ActionReportInfo(String action) {
        super(action);
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
