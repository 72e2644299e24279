package com.tencent.mtt.external.wifi.facade;

import android.net.Uri;

/**
 * The free Wi-Fi service; the download dialog offers it when it is there.
 */
public interface IWifiService {
    /**
     * Asked at boot, unless the app was opened from the Wi-Fi part, to scan for Wi-Fi.
     */
    Uri CONTENT_SCAN_WHEN_QB_START = Uri.parse("content://" + IWifiService.class.getName() + "/scan_when_qb_start");
}
