/*
 * Serves the push service's GUID: getGuid reads the byte form from the GUIDManager captured at
 * construction, and fetchGuid asks the WUP business service to fetch a GUID. When that fetch
 * reports back, the callback broadcasts event code 2 to each registered PushServiceListener.
 * Listeners are kept in the order they were added, with no nulls or duplicates.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.IGuidFetchCallBack;
import com.tencent.mtt.base.wup.facade.IWUPBusiness;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.Iterator;

class ServiceProcessManager {
    private final String TAG = "ServiceProcessManager";
    private Context context = null;
    private GuidFetchCallback guidCallback = null;
    private GUIDManager guidManager = null;
    private static ServiceProcessManager instance = null;
    private ArrayList<PushServiceListener> listeners = new ArrayList<>();

    private ServiceProcessManager() {
        this.guidManager = GUIDManager.getInstance();
    }

    public static ServiceProcessManager getInstance() {
        if (instance == null) {
            instance = new ServiceProcessManager();
        }
        return instance;
    }
    /**
     * Callback handed to fetchGuid; it ignores the guid argument and only signals event 2, so
     * listeners have to read the value back through getGuid.
     */
    private class GuidFetchCallback extends IGuidFetchCallBack.GuidFetchCallBackStub {

        @Override
        public void onGuidFetched(String guid) throws RemoteException {
            // tell the listeners that the GUID has arrived
            notifyListeners(2);
        }
    }
    /**
     * Calls listeners in registration order on the caller's thread; a listener that calls
     * addListener from inside onServiceEvent would change the list mid-iteration and make the
     * ArrayList iterator throw.
     */
    void notifyListeners(int action) {
        if (this.listeners.size() > 0) {
            Iterator<PushServiceListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                PushServiceListener listener = it.next();
                listener.onServiceEvent(action);
            }
        }
    }
    /**
     * Null and already-registered listeners (by equals) are ignored, so one listener receives each
     * event at most once.
     */
    public void addListener(PushServiceListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public byte[] getGuid() {
        return this.guidManager.getByteGuid();
    }

    /**
     * The callback is created once and reused, so repeated fetches all report through the same
     * stub object.
     */
    public void fetchGuid() {
        if (this.guidCallback == null) {
            this.guidCallback = new GuidFetchCallback();
        }
        QBContext.getInstance().getService(IWUPBusiness.class).fetchGuid(this.guidCallback);
    }

}
