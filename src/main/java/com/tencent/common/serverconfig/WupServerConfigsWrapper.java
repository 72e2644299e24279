/*
 * Static helpers over the shared IPListDataManager, reached through the application context held
 * by ContextHolder.
 */
package com.tencent.common.serverconfig;

import com.tencent.mtt.ContextHolder;

import java.util.ArrayList;

/**
 * The WUP server lists: the proxy lists, saved per network, and whether the server list has
 * still to be fetched.
 */
public class WupServerConfigsWrapper {
    /**
     * The IP list servant is reached through the configured WUP server (the setting
     * key_wup_server_url), so it has no address of its own.
     */
    public static final String PROXY_DOMAIN = null;

    public static void saveWupProxyList(String networkKey, ArrayList<String> proxyList) {
        IPListDataManager manager = IPListDataManager.getInstance(ContextHolder.getAppContext());
        // The update ignores a null or empty list, yet the save still runs and rewrites every list
        // held in memory.
        manager.updateServerList(networkKey, proxyList);
        manager.saveServerList();
    }

    /**
     * True while no WUP server list ("2") has been received.
     */
    public static boolean needPullWupServer() {
        // A list loaded empty from preferences also counts as needing a pull, as does a type that
        // was never stored.
        ArrayList<String> list = IPListDataManager.getInstance(ContextHolder.getAppContext()).getServerList("2");
        return list == null || list.isEmpty();
    }
}
