/*
 * Binds one service interface to AppManifest's lookup. get queries until an implementation is
 * found, then keeps it in a volatile field.
 */
package com.tencent.basesupport;

import com.tencent.common.manifest.AppManifest;

/**
 * Looks up the implementation of a service interface in the module tables when first asked; the
 * default, if given, stands in while none is registered.
 */
public class ModuleProxy<T> {
    private final Class<T> mService;
    private final T mDefault;
    private volatile T mImpl;

    private ModuleProxy(Class<T> service, T defaultImpl) {
        mService = service;
        mDefault = defaultImpl;
    }

    public static <T> ModuleProxy<T> newProxy(Class<T> service) {
        return new ModuleProxy<T>(service, null);
    }

    public static <T> ModuleProxy<T> newProxy(Class<T> service, T defaultImpl) {
        return new ModuleProxy<T>(service, defaultImpl);
    }

    public T get() {
        T impl = mImpl;
        if (impl == null) {
            // A null answer is not kept, so every get queries again until something is registered.
            impl = AppManifest.getInstance().queryService(mService);
            mImpl = impl;
        }
        // The default is returned but never stored, and it is null for the one-argument newProxy.
        return impl != null ? impl : mDefault;
    }
}
