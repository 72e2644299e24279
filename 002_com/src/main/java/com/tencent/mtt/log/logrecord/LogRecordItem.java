package com.tencent.mtt.log.logrecord;

/**
 * One record of the app log that is reported: its type says what the record is about.
 */
public class LogRecordItem {

    private int recordType;

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRecordType() {
        return recordType;
    }
}
