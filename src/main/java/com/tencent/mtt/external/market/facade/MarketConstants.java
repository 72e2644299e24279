package com.tencent.mtt.external.market.facade;

/**
 * Names and sources the market's callers pass it.
 */
public class MarketConstants {
    /** Source of an install started when a download ends. */
    public static final int AUTO_INSTALL_SOURCE = 1;
    /** Name of the market's task that downloads the security app. */
    public static final String SECURITY_APP_TASK = "security_app_task";
}
