/*
 * time is read from the system clock, in milliseconds, when the report object is constructed.
 */
package com.tencent.mtt.logcontroller.facade.reportdebug.info;

/**
 * One report sent: its code and when.
 */
public class ReportInfo {

    public final String code;
    public final long time;

    public ReportInfo(String code) {
        this.code = code;
        this.time = System.currentTimeMillis();
    }
}
