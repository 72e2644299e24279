/*
 * Queues callers waiting for the GUID and answers them all when GUIDManager reports one. init must
 * run first, so that GUIDManager calls onReceiveGuid here; otherwise queued callbacks are never
 * answered. A valid GUID is handed over at once on the caller's thread. Otherwise the callback is
 * queued and a GUID request is sent.
 */
package com.tencent.mtt.businesscenter.wup;

import android.os.RemoteException;

import com.tencent.basesupport.FLogger;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.IGuidFetchCallBack;

import java.util.ArrayList;

/**
 * Hands the GUID to those who ask for it, fetching it from the server first when none is held,
 * and restarts the boot requests on a retry.
 */
public class WupBootstrap implements GUIDManager.IReceiveGuidCallback {
    private static final String TAG = "WupBootstrap";

    private static WupBootstrap sInstance = null;

    /**
     * Every access to this list holds the list's own lock.
     */
    private final ArrayList<IGuidFetchCallBack> mPending = new ArrayList<IGuidFetchCallBack>();

    public static synchronized WupBootstrap getInstance() {
        if (sInstance == null) {
            sInstance = new WupBootstrap();
        }
        return sInstance;
    }

    public static void init() {
        GUIDManager.getInstance().setOnReceiveGuidCallback(getInstance());
    }

    public void retry() {
        WupRequestArranger.getInstance().start((byte) 7);
    }

    public void fetchGuid(IGuidFetchCallBack callBack) {
        fetch(callBack, 0);
    }

    public void fetchGuidForService(IGuidFetchCallBack callBack) {
        fetch(callBack, 1);
    }

    private void fetch(IGuidFetchCallBack callBack, int type) {
        GUIDManager guidManager = GUIDManager.getInstance();
        if (guidManager.isGuidValidate()) {
            deliver(callBack, guidManager.getStrGuid());
            return;
        }
        synchronized (mPending) {
            if (callBack != null) {
                mPending.add(callBack);
            }
        }
        // Each fetch without a valid GUID sends its own request, even while others are pending,
        // and a null callback still sends one; the first GUID received answers every queued
        // callback.
        WUPRequestBase request = guidManager.getGUIDWupRequest(type, null);
        if (request != null) {
            WUPTaskProxy.send(request);
        }
    }

    @Override
    public void onReceiveGuid(boolean guidChanged, byte[] guid, int requestType) {
        ArrayList<IGuidFetchCallBack> callBacks;
        synchronized (mPending) {
            // Copying and clearing under the lock lets the callbacks run outside it; a callback
            // added meanwhile waits for the next GUID.
            callBacks = new ArrayList<IGuidFetchCallBack>(mPending);
            mPending.clear();
        }
        // The arguments go unused; every caller gets the manager's current GUID string.
        String strGuid = GUIDManager.getInstance().getStrGuid();
        for (IGuidFetchCallBack callBack : callBacks) {
            deliver(callBack, strGuid);
        }
    }

    private void deliver(IGuidFetchCallBack callBack, String guid) {
        if (callBack == null) {
            return;
        }
        try {
            callBack.onGuidFetched(guid);
        } catch (RemoteException e) {
            FLogger.d(TAG, "guid callback failed: " + e);
        }
    }
}
