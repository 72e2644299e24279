/*
 * A stateless singleton that turns one start-page entry into a beacon event. The two-argument form
 * sends no message.
 */
package com.tencent.mtt.base.stat;

import java.util.HashMap;

/**
 * Reports through which entry the start page was opened: the url, the entry (error) type and its
 * message, as one beacon event.
 */
public class EntryTypeStatManager {
    private static final EntryTypeStatManager sInstance = new EntryTypeStatManager();

    public static EntryTypeStatManager getInstance() {
        return sInstance;
    }

    public void onStatEntryType(String sRealUrl, int nErrorType) {
        onStatEntryType(sRealUrl, nErrorType, null);
    }

    public void onStatEntryType(String sRealUrl, int nErrorType, String errorMsg) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A null url is sent as an empty string, so the url key is always present. The msg key
        // appears only when a message is given.
        params.put("url", sRealUrl == null ? "" : sRealUrl);
        params.put("entry_type", String.valueOf(nErrorType));
        if (errorMsg != null) {
            params.put("msg", errorMsg);
        }
        StatManager.getInstance().statWithBeacon("MTT_STAT_ENTRY_TYPE", params);
    }
}
