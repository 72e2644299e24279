/*
 * A checked exception whose constructor passes the message and cause straight to Exception.
 */
package com.tencent.mtt.external.circle.resourceuploader;

/**
 * Wraps what went wrong while uploading a file of a post, named after the file, for the crash
 * handler.
 */
public class CPUploaderException extends Exception {
    public CPUploaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
