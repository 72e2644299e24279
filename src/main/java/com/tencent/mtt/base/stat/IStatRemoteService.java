/*
 * Declares the contract of a statistics service. Most data methods take pre-serialized byte
 * arrays, while behavior statistics take an action string, a count, report timing and extra info.
 */
package com.tencent.mtt.base.stat;

public interface IStatRemoteService {
    void entryPvStat(byte[] lLong);

    void save(boolean lLong);

    void setLoginType(int lInt);

    public void setUseStart();

    public void statCallerAppInfo(String callerAppName, int callerAppPosition, String callerAction);

    void statCommContentPV(byte[] lLong);

    void statCommonData(byte[] lByte);

    public void statMetrics(byte[] long2);

    public void uploadStatDataFromOtherProcess();

    void userBehaviorStatistics(String strAction, int iPvCounts, boolean reportNow, int reportDelay, String rnExtInfo);

    void userBehaviorStatisticsForMultiValue(byte[] aValue);
}
