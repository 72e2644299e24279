/*
 * Gathers requests from UserActionStatManager and then WupStatManager, and hands each one to
 * WUPTaskProxy.send. Gathering drains both sources, so an immediate second call sends only what
 * was added in between. addWupStatUploadListener keeps each listener once and ignores null.
 */
package com.tencent.mtt.base.stat;

import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.facade.WupStatUploadListener;
import com.tencent.mtt.base.wup.WUPRequest;

import java.util.ArrayList;

/**
 * Uploads the WUP statistics: the user action (UB) report, then, unless only UB data is asked
 * for, the pending common statistics.
 */
public class WupStatUploader {
    private static final WupStatUploader sInstance = new WupStatUploader();

    private final ArrayList<WupStatUploadListener> listeners = new ArrayList<WupStatUploadListener>();

    public static WupStatUploader getInstance() {
        return sInstance;
    }

    public void addWupStatUploadListener(WupStatUploadListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * canStrategicUpload is taken for the callers; every pending record goes out.
     */
    public ArrayList<WUPRequest> getWupStatRequests(boolean isUBOnly, boolean canStrategicUpload) {
        ArrayList<WUPRequest> requests = new ArrayList<WUPRequest>();
        // The UB report comes first and is null when no action is pending.
        WUPRequest ubRequest = UserActionStatManager.getInstance().takeRequest();
        if (ubRequest != null) {
            requests.add(ubRequest);
        }
        // With isUBOnly true, the common statistics stay buffered for a later upload.
        if (!isUBOnly) {
            requests.addAll(WupStatManager.getInstance().takeRequests());
        }
        return requests;
    }

    public void uploadWupStatData(boolean isUBOnly, boolean canStrategicUpload) {
        for (WUPRequest request : getWupStatRequests(isUBOnly, canStrategicUpload)) {
            WUPTaskProxy.send(request);
        }
    }
}
