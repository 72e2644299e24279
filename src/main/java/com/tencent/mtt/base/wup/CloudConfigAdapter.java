/*
 * Typed get and put of config values by string key; each getter takes a default value for the
 * implementation to fall back on.
 */
package com.tencent.mtt.base.wup;

import com.tencent.common.manifest.annotation.Service;

/**
 * Storage of the cloud config values; CloudConfigAdapterHolder falls back to a default.
 */
@Service
public interface CloudConfigAdapter {
    int getIntConfig(String key, int defValue);

    long getLongConfig(String key, long defValue);

    String getStringConfig(String key, String defValue);

    void putIntConfig(String key, int value);

    void putLongConfig(String key, long value);

    void putStringConfig(String key, String value);
}
