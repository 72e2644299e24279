package com.tencent.mtt.businesscenter.wup;

import com.tencent.basesupport.FLogger;

/**
 * Keeps the WUP business state; here it hears how IP list requests end.
 */
public class WUPManager {
    private static final String TAG = "WUPManager";

    private static final WUPManager sInstance = new WUPManager();

    public static WUPManager getInstance() {
        return sInstance;
    }

    /**
     * Nothing is stored on a failure, so the next check asks for the list again.
     */
    public void onIpListRequestFail(boolean isFullRequest, Throwable reason) {
        FLogger.d(TAG, "ip list request failed (" + (isFullRequest ? "full" : "ids") + "): " + reason);
    }
}
