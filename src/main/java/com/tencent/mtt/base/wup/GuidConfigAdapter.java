/*
 * Declares the string get and put that the guid module reads and writes its values through, as a
 * service.
 */
package com.tencent.mtt.base.wup;

import com.tencent.common.manifest.annotation.Service;

/**
 * Storage of the guid module's values; GuidConfigAdapterHolder falls back to SharedPreferences.
 */
@Service
public interface GuidConfigAdapter {
    String getString(String key, String defValue);

    void putString(String key, String value);
}
