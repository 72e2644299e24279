/*
 * Receives push-service callbacks through a binder and routes them into the app. A login starts
 * WupRequestArranger and records the login type in StatManager. Statistics calls go to
 * StatManager. Register and deregister calls go to each IPushCallbackExtension that AppManifest
 * lists.
 */
package com.tencent.mtt.businesscenter.wup;

import android.os.RemoteException;

import com.tencent.common.ipc.push.PushCallbackBinder;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.push.PushRegisterCallback;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.facade.IPushCallbackExtension;

import java.util.Map;

/**
 * Binder callbacks arrive on IPC threads; every method passes its work to TaskExecutor and returns
 * at once, so a slow handler never blocks the remote caller.
 */
public class PushCallbackStub extends PushCallbackBinder {
  
  @Override
  public void onUserLogin(final byte type) throws RemoteException {
    // The parameters are final so the queued task can still read them after this method has
    // returned to the remote caller.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
          
        WupRequestArranger.getInstance().start((byte) 4, type);
        StatManager.getInstance().setLoginType(type);
        
      }
    });
  }
  
  @Override
  public void statPluginUpload(final String eventName, final Map params) throws RemoteException {
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // only plugin upload events are reported here
        if (StringUtils.isStringEqualsIgnoreCase(eventName, "MTT_UPLOAD_PLUGIN")) {
          // The name match ignores case, so any casing of the event name is reported.
          StatManager.getInstance().statWithBeacon(eventName, params);
        }
      }
    });
  }
  
  @Override
  public void statWithBeacon(final String string, final Map params) throws RemoteException {
  
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // Unlike statPluginUpload, every event name is forwarded here without filtering.
        StatManager.getInstance().statWithBeacon(string, params);
      }
    });

  }
  
  @Override
  public void userBehaviorStatistics(final String action) throws RemoteException {

    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        StatManager.getInstance().userBehaviorStatistics(action);
      }
    });
     
  }
  
  @Override
  public void registerCallBack(final int appId, final String appStoreId, 
      final PushRegisterCallback iCallback) throws RemoteException {
  
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
          
        // Extensions are looked up on every call, so each call reaches whatever AppManifest lists
        // at that moment. A null array or null entries are skipped, and each extension gets the
        // same callback object.
        IPushCallbackExtension[] extensions = AppManifest
            .getInstance().queryExtensions(IPushCallbackExtension.class);
        
        if(extensions != null) {
          for (IPushCallbackExtension extension : extensions) {
            if(extension != null) {
              extension.registerCallBack(appId, appStoreId, iCallback);
            }
          }
        }
      }
    });
  }
  
  @Override
  public void deRegisterCallBack(final int appId, final String appSotreId) throws RemoteException {

    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        
        // Same lookup and null checks as registerCallBack, so every extension listed at this
        // moment is told to drop the app id.
        IPushCallbackExtension[] extensions = AppManifest
            .getInstance().queryExtensions(IPushCallbackExtension.class);

        if (extensions != null) {
          for (IPushCallbackExtension extension : extensions) {
            if(extension != null) {
              extension.deRegisterCallBack(appId, appSotreId);
            }
          }
        }
      }
    });
  }
}
