/*
 * Covers download tasks (install, status, source, and resetting a task), reports built from
 * MarketStatParams or from a JSON download report, and the VPN speed-up. That speed-up can be
 * switched on or off per flag, and the result of starting it comes back through
 * VpnPrepareCallback.
 */
package com.tencent.mtt.external.market.facade;

import android.content.Context;

import com.tencent.mtt.browser.download.engine.DownloadTask;

import org.json.JSONObject;

/**
 * The app market: its download tasks, automatic installs, the VPN based speed-up, and its reports.
 */
public interface IMarketService {

    void autoInstallApk(int source);

    /**
     * Status of the market's task of the given name (0 none, 2 downloaded).
     */
    byte getStatus(String taskName);

    String getSource(DownloadTask task);

    void stat(MarketStatParams params);

    void resetDeltaUpdateFiledTask(DownloadTask task);

    boolean getVPNHackEnable(int flag, Context context);

    void setVPNHackEnable(int flag, boolean enable);

    void startVpnHack(VpnPrepareCallback callback, boolean silent, boolean force);

    void downloadReportToNormalReport(JSONObject report);
}
