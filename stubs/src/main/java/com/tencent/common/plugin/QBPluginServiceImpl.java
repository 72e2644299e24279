// Stands in for the plugin service, which keeps the plugin list fetched from the plugin server;
// there is no plugin server here, so the list stays empty and is never requested.
package com.tencent.common.plugin;

import android.os.RemoteException;

import com.tencent.common.wup.WUPRequestBase;

public class QBPluginServiceImpl {
    private static final QBPluginServiceImpl sInstance = new QBPluginServiceImpl();

    public final Object synPluginListObject = new Object();
    public int mReqStatusUi = 0;

    public static QBPluginServiceImpl getInstance() {
        return sInstance;
    }

    public static boolean isPluignSystemInit() {
        return true;
    }

    public WUPRequestBase getPluginRequest(Object bindObject, String reason, int requestType) {
        return null;
    }

    public QBPluginItemInfo getPluginInfo(String packageName, int pluginType) throws RemoteException {
        return QBPluginSystem.getInstance(null).getPluginInfo(packageName, pluginType);
    }
}
