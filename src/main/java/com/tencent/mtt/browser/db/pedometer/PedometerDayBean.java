/*
 * Holds one day's pedometer readings as seven boxed longs, so any of them may be null. Either
 * build it empty and fill the fields, or pass all seven values in field order.
 */
package com.tencent.mtt.browser.db.pedometer;

public class PedometerDayBean {
    public Long keyTimeStamp;
    public Long timeStamp;
    public Long eventTimeStamp;
    public Long curStep;
    public Long hardwareStep;
    public Long hardwareCurStep;
    public Long lastRecordTimeStamp;

    public PedometerDayBean() {
    }

    /**
     * Stores each argument unchanged, nulls included; every parameter is a Long, so an argument
     * placed in the wrong slot still compiles.
     */
    public PedometerDayBean(
            Long keyTimeStamp,
            Long timeStamp,
            Long eventTimeStamp,
            Long curStep,
            Long hardwareStep,
            Long hardwareCurStep,
            Long lastRecordTimeStamp) {
        this.keyTimeStamp = keyTimeStamp;
        this.timeStamp = timeStamp;
        this.eventTimeStamp = eventTimeStamp;
        this.curStep = curStep;
        this.hardwareStep = hardwareStep;
        this.hardwareCurStep = hardwareCurStep;
        this.lastRecordTimeStamp = lastRecordTimeStamp;
    }
}
