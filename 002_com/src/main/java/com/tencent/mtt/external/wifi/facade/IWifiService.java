package com.tencent.mtt.external.wifi.facade;

/**
 * The free Wi-Fi service; the download dialog offers it when it is there.
 */
public interface IWifiService {
}
