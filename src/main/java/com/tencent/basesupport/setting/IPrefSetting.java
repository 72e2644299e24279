/*
 * Exposes int reads and string reads and writes, each read taking a default value.
 */
package com.tencent.basesupport.setting;

/**
 * Key-value preferences where the DAO layer books its schema versions.
 */
public interface IPrefSetting {
    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    void setString(String key, String value);
}
