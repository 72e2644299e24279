/*
 * A bare field bag with no defaults; every field starts null until the caller sets it.
 */
package com.tencent.mtt.external.market.facade;

/**
 * One market report: what was done with which app's download.
 */
public class MarketStatParams {
    public String action;
    public String taskType;
    public String packageName;
    public String url;
    public String source;
}
