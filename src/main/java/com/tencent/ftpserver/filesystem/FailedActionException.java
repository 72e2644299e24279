/*
 * Unchecked, so FileSystem methods throw it without declaring it; a handler reads getFailureType
 * and getDetail.
 */
package com.tencent.ftpserver.filesystem;

/**
 * Thrown by the file system when an action cannot be done; carries the reason and an optional
 * message for the client.
 */
public class FailedActionException extends RuntimeException {

    private final FailedActionReason failureType;
    private final String detail;

    public FailedActionException(FailedActionReason failureType) {
        this(failureType, null);
    }

    public FailedActionException(FailedActionReason failureType, String detail) {
        // The message is the reason alone, or the reason, a colon and the detail: PATH_ERROR with
        // detail "x" gives "PATH_ERROR: x".
        super(detail == null ? failureType.toString() : failureType + ": " + detail);
        this.failureType = failureType;
        this.detail = detail;
    }

    public FailedActionReason getFailureType() {
        return failureType;
    }

    public String getDetail() {
        return detail;
    }

}
