/*
 * Four device-data collection switches that Beacon passes to the SDK, both in the start config and
 * in setUploadStrategy.
 */
package com.tencent.mtt.external.beacon;

public class BeaconStrategy {
    //设备标识相关
    public boolean collectedIMEI;

    public boolean collectedAndroidId;

    public boolean collectedMAC;

    public boolean collectedProcessInfo;

    /**
     * Sets all four switches to the same value; new BeaconStrategy() leaves them all false.
     */
    public static BeaconStrategy create(boolean collectedAll) {
        BeaconStrategy strategy = new BeaconStrategy();
        strategy.collectedIMEI = collectedAll;
        strategy.collectedMAC = collectedAll;
        strategy.collectedAndroidId = collectedAll;
        strategy.collectedProcessInfo = collectedAll;
        return strategy;
    }
}
