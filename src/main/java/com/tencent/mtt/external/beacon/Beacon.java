/*
 * Implements IBeacon by forwarding to the Beacon SDK, through static UserAction calls and the
 * BeaconReport singleton. initUserAction builds the collection config from a BeaconStrategy, sets
 * version, log and channel on the singleton, registers the QIMEI listener and then calls start.
 * setUploadStrategy later changes the same four collection switches on the running singleton. Both
 * report methods build a BeaconEvent and count success only when the SDK returns a non-null result
 * whose isSuccess is true.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;

import com.tencent.beacon.a.b.d;
import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import java.util.Map;

public class Beacon implements IBeacon {

    private static final String TAG = "BeaconImpl";
    
    private String mChannelId = "";

    private d mBeaconStrategy = null;

	@Override
	public void flushDataToDB(boolean checkTime) {
		UserAction.flushObjectsToDB(checkTime);
	}

	@Override
	public void forceUploadRecords() {
		UserAction.doUploadRecords();
	}

	@Override
	public String getQIMEI() {
        Qimei qimei = BeaconReport.getInstance().getQimei();
        // Null while the SDK has no Qimei object; otherwise the value of getQimeiOld, not the
        // newer form.
        return qimei != null ? qimei.getQimeiOld() : null;
	}

	@Override
	public void initUserAction(Context context, boolean isLogAble, String appKey,
			String appVersion, String channelId, BeaconStrategy bcnStrategy,
			IAsyncQimeiListener iAsyncQimeiListener) {
        BeaconConfig mConfig = BeaconConfig.builder()
                .collectIMEIEnable(bcnStrategy.collectedIMEI)
                .collectMACEnable(bcnStrategy.collectedMAC)
                .collectAndroidIdEnable(bcnStrategy.collectedAndroidId)
                .collectProcessInfoEnable(bcnStrategy.collectedProcessInfo)
                .build();

        BeaconReport.getInstance().setAppVersion(appVersion);
		BeaconReport.getInstance().setLogAble(isLogAble);
		BeaconReport.getInstance().setChannelID(channelId);
        // The listener is registered before start, so it is in place when the SDK begins work.
        BeaconReport.getInstance().getQimei(iAsyncQimeiListener);
		BeaconReport.getInstance().start(context, appKey, mConfig);
	}

	@Override
	public boolean reportRightNow(String eventName, boolean isSuceed,
			String appKey, Map<String, String> params) {
		// Always sent as REALTIME, unlike reportUserAction, which chooses REALTIME or NORMAL from
		// isRealTime.
		BeaconEvent event = BeaconEvent.builder()
				.withCode(eventName)
				.withParams(params)
				.withIsSucceed(isSuceed)
				.withType(EventType.REALTIME)
				.withAppKey(appKey)
				.build();
		EventResult er = BeaconReport.getInstance().report(event);
		return er != null && er.isSuccess();
	}

	@Override
	public boolean reportUserAction(String eventName, boolean isSuceed,
			String appKey, Map<String, String> params, boolean isRealTime) {
		BeaconEvent event = BeaconEvent.builder()
				.withCode(eventName)
				.withParams(params)
				.withIsSucceed(isSuceed)
				.withType(isRealTime ? EventType.REALTIME : EventType.NORMAL)
				.withAppKey(appKey)
				.build();
		EventResult er = BeaconReport.getInstance().report(event);
		return er != null && er.isSuccess();
	}

	@Override
	public void setBeaconLogable(boolean isLogAble, boolean isSaveToFile) {
		 UserAction.setLogAble(isLogAble, isSaveToFile);
	}

	@Override
	public void setMttAdditionalInfo(Map<String, String> utMap, String key,
			String value) {
		// Only utMap is used; key and value are ignored, and a null map leaves the additional
		// params as they were.
		if (utMap != null) {
            BeaconReport.getInstance().setAdditionalParams(utMap);
		}
	}

	@Override
	public void setUploadStrategy(BeaconStrategy bcnStrategy) {
		// Same four flags as the builder in initUserAction, but applied to the already created
		// singleton; a null strategy throws here.
		BeaconReport.getInstance().setCollectImei(bcnStrategy.collectedIMEI);
		BeaconReport.getInstance().setCollectMac(bcnStrategy.collectedMAC);
		BeaconReport.getInstance().setCollectAndroidID(bcnStrategy.collectedAndroidId);
        BeaconReport.getInstance().setCollectProcessInfo(bcnStrategy.collectedProcessInfo);
	}

	@Override
	public void setUserId(String userInfo) {
		BeaconReport.getInstance().setUserID(userInfo);
	}

}
