/*
 * Defines the reporter operations the uploader relies on: setup with app info, log switches and
 * upload strategy, the user ID and QIMEI, reporting events queued or immediately, flushing records
 * to the local store and forcing an upload of stored records. Kept whole by the KeepAll
 * annotation.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.mtt.proguard.KeepAll;

import java.util.Map;

@KeepAll
public interface IBeacon {
    void initUserAction(Context context, boolean isAppDebug, String appkey, String strAppVName, String strAppKey, BeaconStrategy beaconStrategy, IAsyncQimeiListener iAsyncQimeiListener);
    String getQIMEI();
    void setUserId(String userID);

    void flushDataToDB(boolean sync);
    boolean reportUserAction(String eventName, boolean isRealTime, String appkey, Map<String, String> params, boolean isAppRecall);
    boolean reportRightNow(String eventName, boolean isRealTime, String appkey, Map<String, String> params);
    void setBeaconLogable(boolean copyToSDCard, boolean enable);
    void setMttAdditionalInfo(Map<String, String> additional,
                                     String strFullVerName, String iChanleID);
    //设置Beacon上报策略
    void setUploadStrategy(BeaconStrategy beaconStrategy);

    void forceUploadRecords();
}
