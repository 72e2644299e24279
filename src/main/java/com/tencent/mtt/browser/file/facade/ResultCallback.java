/*
 * A single method delivers the code, message and extra string together once a request ends.
 */
package com.tencent.mtt.browser.file.facade;

/**
 * Hears how a request ended: code 0 on success, else the error, with a message and an extra.
 */
public interface ResultCallback {
    void onResult(int code, String msg, String extra);
}
