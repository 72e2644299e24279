// Stands in for the plugin system, which downloads plugins from the plugin server and loads their
// code; there is no plugin server here, so no plugin is installed and none can be prepared.
package com.tencent.common.plugin;

import android.content.Context;
import android.os.RemoteException;

public class QBPluginSystem {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_AVAILABLE = 1;
    public static final int ERROR_NO_PLUGIN_SERVER = 3001;

    private static QBPluginSystem sInstance;

    public interface IQBPluginServiceProvider {
    }

    private QBPluginSystem() {
    }

    public static synchronized QBPluginSystem getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new QBPluginSystem();
        }
        return sInstance;
    }

    /**
     * The installed plugin of the package; none is installed. Asked across processes, the question
     * can fail with a RemoteException.
     */
    public QBPluginItemInfo getPluginInfo(String packageName, int pluginType) throws RemoteException {
        return null;
    }

    /**
     * Tells the callback that the plugin is not available.
     */
    public void usePluginAsync(String packageName, int pluginType, IQBPluginSystemCallback callback,
            Object installCallback, Object extra, int flag) {
        if (callback == null) {
            return;
        }
        callback.onPrepareStart(packageName);
        callback.onPrepareFinished(packageName, null, RESULT_NOT_AVAILABLE, ERROR_NO_PLUGIN_SERVER);
    }
}
