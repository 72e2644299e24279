// Stand-in for the beacon SDK's answer to a report: whether the event was taken.
package com.tencent.beacon.event.open;

public class EventResult {

    private final boolean mSuccess;
    private final String mMessage;

    EventResult(boolean success, String message) {
        mSuccess = success;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getMessage() {
        return mMessage;
    }
}
