/*
 * Plain record of one operation splash task: the OperateItem plus its ids, flow-control count,
 * last show time, show count and state.
 */
package com.tencent.mtt.boot.browser.splash;

import MTT.OperateItem;

/**
 * The operation splash chosen from the stored tasks, with its showing counters.
 */
public class SplashInfo {
    public OperateItem data;
    public int iTaskId;
    public int iLogoType;
    public int iFlowCtrlNum;
    public long lLastShowTime;
    public int showTimes;
    public byte state;
    public boolean isAsync;
}
