/*
 * Server address constants for the gray and debug modes.
 */
package com.tencent.mtt.base.wup;

public class WUPConfig {
    // GRAY mode
    public static final String GRAY_SERVER = "https://203.0.113.2:8080";

    // DEBUG mode
    public static final String DEBUG_SERVER = "https://203.0.113.1:18000";
}
