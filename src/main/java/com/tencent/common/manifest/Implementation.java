/*
 * Immutable row naming one interface implementation, as listed in a module manifest's serviceImpl
 * and extensionImpl tables. The four constructors all chain into the first one. A missing manifest
 * becomes null, and missing filters or keys become empty arrays.
 */
package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * One table row: the interface name, how its implementation is obtained, the implementation
 * class name, and the filter keys an extension is listed under.
 */
public class Implementation {
    public final Class<?> manifest;
    public final String interfaceName;
    public final CreateMethod createMethod;
    public final String implClassName;
    public final String[] filters;
    public final String[] keys;

    public Implementation(Class<?> manifest, String interfaceName, CreateMethod createMethod, String implClassName,
            String[] filters, String[] keys) {
        this.manifest = manifest;
        this.interfaceName = interfaceName;
        this.createMethod = createMethod;
        this.implClassName = implClassName;
        // Turning null into an empty array lets readers loop over filters and keys without a null
        // check. The arrays passed in are stored as given, not copied.
        this.filters = filters != null ? filters : new String[0];
        this.keys = keys != null ? keys : new String[0];
    }

    public Implementation(Class<?> manifest, String interfaceName, CreateMethod createMethod, String implClassName) {
        this(manifest, interfaceName, createMethod, implClassName, null, null);
    }

    public Implementation(String interfaceName, CreateMethod createMethod, String implClassName, String[] filters,
            String[] keys) {
        this(null, interfaceName, createMethod, implClassName, filters, keys);
    }

    public Implementation(String interfaceName, CreateMethod createMethod, String implClassName) {
        this(null, interfaceName, createMethod, implClassName, null, null);
    }
}
