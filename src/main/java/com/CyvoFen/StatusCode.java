/*
 * Numeric status codes the CHM reader sends to its host.
 */
package com.CyvoFen;

public class StatusCode {

    /** Sent with event 19 when the CHM yields no page. */
    public static final int ERROR = -101;
}
