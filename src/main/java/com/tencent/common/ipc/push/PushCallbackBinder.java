/*
 * Declares, without bodies, the calls the push side makes back into the app. These are a login by
 * type byte, statistics events with parameter maps, a behavior action, and adding or dropping a
 * register callback keyed by app id and store id. Every call may throw RemoteException.
 */
package com.tencent.common.ipc.push;

import android.os.RemoteException;

import com.tencent.common.push.PushRegisterCallback;
import com.tencent.common.service.qb.QBService;

import java.util.Map;

/**
 * The binder that the push process calls back into the app through.
 */
public abstract class PushCallbackBinder extends QBService {

    public abstract void onUserLogin(byte type) throws RemoteException;

    public abstract void statPluginUpload(String eventName, Map params) throws RemoteException;

    public abstract void statWithBeacon(String eventName, Map params) throws RemoteException;

    public abstract void userBehaviorStatistics(String action) throws RemoteException;

    public abstract void registerCallBack(int appId, String appStoreId, PushRegisterCallback callback)
            throws RemoteException;

    public abstract void deRegisterCallBack(int appId, String appStoreId) throws RemoteException;
}
