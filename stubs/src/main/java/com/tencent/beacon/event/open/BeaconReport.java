// Stand-in for the beacon SDK's reporter: events are logged on the device and sent nowhere; no device id is ever issued.
package com.tencent.beacon.event.open;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import java.util.HashMap;
import java.util.Map;

public class BeaconReport {

    private static final String TAG = "BeaconReport";
    private static final BeaconReport INSTANCE = new BeaconReport();

    private final Map<String, String> mAdditionalParams = new HashMap<String, String>();
    private boolean mStarted = false;
    private boolean mLogAble = false;
    private String mAppVersion;
    private String mChannelId;
    private String mUserId;
    private boolean mCollectImei;
    private boolean mCollectMac;
    private boolean mCollectAndroidId;
    private boolean mCollectProcessInfo;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        if (config != null) {
            mCollectImei = config.collectImei;
            mCollectMac = config.collectMac;
            mCollectAndroidId = config.collectAndroidId;
            mCollectProcessInfo = config.collectProcessInfo;
        }
        mStarted = true;
        Log.d(TAG, "start " + appKey + " " + mAppVersion + " " + mChannelId);
    }

    public synchronized EventResult report(BeaconEvent event) {
        if (!mStarted) {
            return new EventResult(false, "not started");
        }
        if (event == null || TextUtils.isEmpty(event.code)) {
            return new EventResult(false, "no event code");
        }
        if (mLogAble) {
            Log.d(TAG, event.type + " " + event.code + " " + event.params + " " + mAdditionalParams);
        }
        return new EventResult(true, "");
    }

    /**
     * Always null here, unlike the beacon SDK, which hands back the device id once the server has
     * issued one.
     */
    public Qimei getQimei() {
        return null;
    }

    /**
     * This stub never calls the listener back, unlike the beacon SDK, which dispatches the id once
     * it is known.
     */
    public void getQimei(IAsyncQimeiListener listener) {
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setLogAble(boolean logAble) {
        mLogAble = logAble;
    }

    public void setChannelID(String channelId) {
        mChannelId = channelId;
    }

    public void setUserID(String userId) {
        mUserId = userId;
    }

    public synchronized void setAdditionalParams(Map<String, String> params) {
        mAdditionalParams.putAll(params);
    }

    /**
     * The collect flags set here and in start are only stored; in this stub they change nothing.
     */
    public void setCollectImei(boolean enable) {
        mCollectImei = enable;
    }

    public void setCollectMac(boolean enable) {
        mCollectMac = enable;
    }

    public void setCollectAndroidID(boolean enable) {
        mCollectAndroidId = enable;
    }

    public void setCollectProcessInfo(boolean enable) {
        mCollectProcessInfo = enable;
    }
}
