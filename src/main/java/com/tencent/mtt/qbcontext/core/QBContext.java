package com.tencent.mtt.qbcontext.core;

import com.tencent.common.manifest.AppManifest;

/**
 * Answers the implementation that the module tables register for a service interface, then
 * asks the registered service providers.
 */
public class QBContext {

    public interface IServiceProvider {
        <T> T getService(Class<T> service);
    }

    private static QBContext sInstance = null;

    public static synchronized QBContext getInstance() {
        if (sInstance == null) {
            sInstance = new QBContext(AppManifest.getInstance());
        }
        return sInstance;
    }

    private final AppManifest mManifest;

    QBContext(AppManifest manifest) {
        mManifest = manifest;
    }

    public <T> T getService(Class<T> service) {
        T impl = mManifest.queryService(service);
        if (impl != null) {
            return impl;
        }
        for (IServiceProvider provider : mManifest.queryExtensions(IServiceProvider.class)) {
            impl = provider.getService(service);
            if (impl != null) {
                return impl;
            }
        }
        return null;
    }
}
