/*
 * An extension point told of each push callback registered or removed, named by its app id and app
 * store id.
 */
package com.tencent.mtt.base.wup.facade;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.common.push.PushRegisterCallback;

/**
 * Implementations hear the push registrations that apps make through the push callback binder.
 */
@Extension
public interface IPushCallbackExtension {
    public void registerCallBack(int appId, String appStoreId, PushRegisterCallback callback);

    public void deRegisterCallBack(int appId, String appStoreId);
}
