/*
 * An eagerly made singleton whose user id is asked of GUIDManager on every call rather than kept
 * here.
 */
package com.tencent.mtt.base.wup;

/**
 * Who this installation is to the WUP servers: its user id is the GUID that the server issued.
 */
public class WupManager {
    private static final WupManager sInstance = new WupManager();

    public static WupManager getInstance() {
        return sInstance;
    }

    public String getUserId() {
        return GUIDManager.getInstance().getStrGuid();
    }
}
