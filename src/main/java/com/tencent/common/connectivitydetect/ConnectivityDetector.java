/*
 * Answers false at once when Apn reports no network. Otherwise, it answers whether a socket to the
 * configured server opens.
 */
package com.tencent.common.connectivitydetect;

import com.tencent.common.http.Apn;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.setting.SettingManager2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Checks that the network really reaches the server: a connection to the WUP server (the setting
 * {@link WUPTaskProxy#KEY_SERVER_URL}) opens within a few seconds.
 */
public class ConnectivityDetector {
    private static final int TIMEOUT_MS = 3000;

    public static boolean checkNetworkConnectivity() {
        if (!Apn.isNetworkAvailable()) {
            return false;
        }
        // Blocks the caller for up to 3 seconds on connect, plus any host lookup. The socket is
        // closed in every case.
        try (Socket socket = new Socket()) {
            URL url = new URL(SettingManager2.getInstance().getString(WUPTaskProxy.KEY_SERVER_URL,
                    WUPTaskProxy.DEFAULT_SERVER_URL));
            // URLs without a port use the scheme default, such as 443 for https.
            int port = url.getPort() >= 0 ? url.getPort() : url.getDefaultPort();
            socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
