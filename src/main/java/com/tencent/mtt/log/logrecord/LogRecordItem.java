/*
 * Holds one int record type that is set and read back unchanged. It is zero until set.
 */
package com.tencent.mtt.log.logrecord;

/**
 * One record for the log, of a record type (3: a statistic).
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
