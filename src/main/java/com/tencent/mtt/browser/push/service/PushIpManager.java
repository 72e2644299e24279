/*
 * Keeps an ordered list of push server addresses for the current network (APN name with BSSID) and
 * gives PushManager a connection configuration for the entry at ipIndex. The list loads lazily
 * from per-network preferences and is refreshed by an asynchronous router WUP request, whose
 * callback rewrites both the preferences and the in-memory list. A fixed backup address is always
 * appended. buildConnectionConfig counts attempts on the current address, switchToNextIp rotates
 * through the list once two attempts are reached, and resetCounters starts a new round. List,
 * index and failure count are guarded by the ipList monitor; test mode replaces the list with a
 * single test address for one day.
 */
package com.tencent.mtt.browser.push.service;

import MTT.JoinIPInfo;
import MTT.RouteIPListReq;
import MTT.RouteIPListRsp;
import MTT.UserBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.network.ConnectionConfiguration;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.multiproc.QBSharedPreferences;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushIpManager implements IWUPRequestCallBack {
    private PushManager config;
    /**
     * Candidate addresses as host:port strings, in connection order; also serves as the lock for
     * ipIndex and failCount.
     */
    private ArrayList<String> ipList = new ArrayList();
    /**
     * Network name the list was loaded for; getCurrentIp reloads the list whenever the current
     * network name differs.
     */
    private String apnName;
    private int ipIndex;
    /**
     * Address switches since the last resetCounters; once it reaches the list size, switchToNextIp
     * reports that every address has been tried.
     */
    private int failCount;
    /**
     * Configurations built for the current address; switchToNextIp moves on only after this
     * reaches 2.
     */
    private int attemptCount;

    /**
     * Stores the flag with the current time so isTestMode honours it for 24 hours only; turning
     * test mode off also clears any stored test server address.
     */
    public static void setTestMode(Context context, boolean isTest) {
        if (!isTest) {
            SettingManager.getInstance().setString("push_test_server_ip", "");
        }
        QBSharedPreferences.getDirectSharedPreferences(context, "push_settings", 0).edit().putLong("key_push_test_time", System.currentTimeMillis()).putBoolean("pref_test", isTest).commit();
    }

    /**
     * Applies a new list for an APN: saves it joined by '|' under pref_addr_<apn>, replaces the
     * in-memory list and reconnects unless the address in use is still listed. Ignored in test
     * mode so the test address is kept; an empty list changes nothing but the IPv6 check flag.
     */
    private void updateIpList(String apn, List<String> iplist) {
        if (!isTestMode(ContextHolder.getAppContext())) {
            synchronized (this.ipList) {
                if (!iplist.isEmpty()) {
                    this.config.getPrefs().edit().putString("pref_addr_" + apn, TextUtils.join("|", iplist)).commit();
                    // Read before the list is replaced, because getCurrentIp may itself reload the
                    // list when the network has changed.
                    String last = getCurrentIp();
                    this.apnName = apn;
                    this.ipList.clear();
                    this.ipList.addAll(iplist);
                    if (!this.ipList.contains("push-backup.example:14000")) {
                        this.ipList.add("push-backup.example:14000");
                    }
                    this.config.requestIpUpdate();
                    // The new list may be shorter than the old one, so the index is clamped before
                    // anything reads it.
                    if (this.ipIndex >= this.ipList.size()) {
                        this.ipIndex = 0;
                    }
                    // Keep the current connection only if its address is still usable.
                    boolean isVlid = false;
                    if (last != null && this.config.isConnected()) {
                        // The main host-name address stays valid even when the router list omits
                        // it.
                        if (iplist.contains(last) || "push-main.example:8080".equals(last)) {
                            isVlid = true;
                        }
                    }
                    if (!isVlid) {
                        this.ipIndex = 0;
                        // A connected client whose address is missing from the new list restarts
                        // at entry 0 of that list.
                        this.config.onNetworkChanged();
                    }
                }
                // Records that a router list has arrived, so loadIpList stops requesting one when
                // cached addresses exist.
                SettingManager.getInstance().setBoolean("PUSH_CHECK_FOR_IPV6_IPLIST", true);
                McLogger.log("Push(ip list)", "更新ip列表", "ip列表更新", this.ipList.toString(), "pushdev", 1, 1);
                McLogger.log("Push(ip list)", "当前使用的ip列表", "在用ip列表", this.ipList.toString(), "pushdev", 1, 1);
            }
        }
    }

    public PushIpManager(PushManager pushManager) {
        this.config = pushManager;
    }

    /**
     * Test mode expires 86,400,000 ms (24 hours) after setTestMode; after that the stored test
     * address is cleared and false is returned even if pref_test is still true.
     */
    public static boolean isTestMode(Context context) {
        boolean testMode = false;
        SharedPreferences prefs = QBSharedPreferences.getDirectSharedPreferences(context, "push_settings", 0);
        if (System.currentTimeMillis() - prefs.getLong("key_push_test_time", 0) < 86400000) {
            testMode = prefs.getBoolean("pref_test", false);
        } else {
            SettingManager.getInstance().setString("push_test_server_ip", "");
        }
        return testMode;
    }

    /**
     * Rebuilds the list from scratch and resets ipIndex to 0. Outside test mode a router request
     * goes out when nothing is cached or the IPv6 check flag is unset. That request is
     * asynchronous, so this call still returns with the cached or fallback addresses.
     */
    private void loadIpList() {
        synchronized (this.ipList) {
            this.ipList.clear();
            if (isTestMode(ContextHolder.getAppContext())) {
                String testIp = SettingManager.getInstance().getString("push_test_server_ip", "");
                if (TextUtils.isEmpty(testIp)) {
                    // Without a configured test address the fixed test address is used, so the
                    // list is never empty in test mode.
                    this.ipList.add("203.0.113.1:8080");
                } else {
                    this.ipList.add(testIp);
                }
            } else {
                this.apnName = getCurrentApnName();
                String ipPrefs = this.config.getPrefs().getString("pref_addr_" + this.apnName, null);
                if (!TextUtils.isEmpty(ipPrefs)) {
                    // Entries were saved joined by '|', and split takes a regular expression,
                    // hence the escaped pipe.
                    for (String str : TextUtils.split(ipPrefs, "\\|")) {
                        this.ipList.add(str);
                    }
                    if (!SettingManager.getInstance().getBoolean("PUSH_CHECK_FOR_IPV6_IPLIST", false)) {
                        requestIpListFromRouter();
                    }
                } else {
                    requestIpListFromRouter();
                }
                // Falls back to the main host-name address when neither the cache nor the router
                // has supplied any.
                if (this.ipList.isEmpty()) {
                    this.ipList.add("push-main.example:8080");
                }
                if (!this.ipList.contains("push-backup.example:14000")) {
                    this.ipList.add("push-backup.example:14000");
                }
            }
            // Move the first host-name entry ahead of plain IP entries.
            String firstIp = "";
            if (this.ipList.size() > 1) {
                Iterator<String> iterator = this.ipList.iterator();
                while (iterator.hasNext()) {
                    String ip = iterator.next();
                    if (!UrlUtils.isIpUrl(ip)) {
                        firstIp = ip;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(firstIp)) {
                this.ipList.remove(firstIp);
                this.ipList.add(0, firstIp);
            }
            this.ipIndex = 0;
            McLogger.log("Push(ip list)", "当前使用的ip列表", "在用ip列表", this.ipList.toString(), "pushdev", 1, 1);
        }
    }

    /**
     * Returns the address at ipIndex, reloading first when the list is empty or the network
     * changed since loading; null when no network name is available.
     */
    private String getCurrentIp() {
        synchronized (this.ipList) {
            String apn = getCurrentApnName();
            if (apn == null) {
                return null;
            }
            if (this.ipList.isEmpty() || !apn.equals(this.apnName)) {
                loadIpList();
            }
            if (this.ipList.isEmpty()) {
                return null;
            }
            // Guards against an index left out of range by a list that shrank.
            if (this.ipIndex < 0 || this.ipIndex >= this.ipList.size()) {
                this.ipIndex = 0;
            }
            String str = this.ipList.get(this.ipIndex);
            return str;
        }
    }

    private static String getCurrentApnName() {
        return Apn.getApnNameWithBSSID(Apn.getApnTypeS());
    }

    /**
     * Asks the router for address type 10 on the current network name; the reply arrives in
     * onWUPTaskSuccess, which passes it to updateIpList.
     */
    private void requestIpListFromRouter() {
        RouteIPListReq req = new RouteIPListReq();
        UserBase ub = QBContext.getInstance().getService(IConfigService.class).buildUserBase(3);
        ub.sAPN = getCurrentApnName();
        req.stUB = ub;
        ArrayList<Integer> list = new ArrayList();
        list.add(Integer.valueOf(10));
        req.vIPType = list;
        WUPRequest wupRequest = new WUPRequest("proxyip", "getIPListByRouter");
        wupRequest.put("req", req);
        wupRequest.setRequestCallBack(this);
        WUPTaskProxy.send(wupRequest);
    }

    /**
     * Turns the current address into a connection configuration and counts the attempt. Returns
     * null when there is no address or parsing fails, for example on a non-numeric port.
     */
    ConnectionConfiguration buildConnectionConfig() {
        String addr = getCurrentIp();
        if (TextUtils.isEmpty(addr)) {
            return null;
        }
        try {
            ConnectionConfiguration conn;
            // IP addresses are passed whole; for host names the text after the last colon is the
            // port, so 'host.example:8080' gives host 'host.example' and port 8080.
            if (UrlUtils.isIpUrl(addr)) {
                conn = new ConnectionConfiguration(addr);
            } else {
                int pos = addr.lastIndexOf(":");
                if (pos > 0) {
                    String host = addr.substring(0, pos);
                    pos++;
                    conn = new ConnectionConfiguration(host, Integer.parseInt(addr.substring(pos, addr.length())));
                } else {
                    conn = new ConnectionConfiguration(addr);
                }
            }
            // A read timeout of 0 disables the read timeout; connecting gives up after 5000 ms.
            conn.setReadTimeout(0);
            conn.setConnectTimeout(5000);
            this.attemptCount++;
            return conn;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Applies an externally supplied list under the current network name, with the same
     * persistence and reconnect rules as a router reply.
     */
    void setIpList(List<String> iplist) {
        updateIpList(getCurrentApnName(), iplist);
    }

    public String getHttpsUrl() {
        synchronized (this.ipList) {
            for (String url : this.ipList) {
                if (url.endsWith(":80") || url.endsWith(":8080")) {
                    if (!UrlUtils.isIpUrl(url)) {
                        int p = url.lastIndexOf(":");
                        if (p > 0) {
                            String host = url.substring(0, p);
                            url = "https://[" + host + "]:" + url.substring(p + 1, url.length());
                        } else {
                            url = "https://" + url;
                        }
                    } else {
                        url = "https://" + url;
                    }
                    return url;
                }
            }
            return null;
        }
    }

    public String getIpListString() {
        return (this.ipList == null || this.ipList.size() == 0) ? "" : TextUtils.join(",", this.ipList.toArray());
    }

    /**
     * True only when ipIndex points at the final entry, e.g. index 2 of a three-entry list.
     */
    public boolean isLastIp() {
        return (this.ipList == null || this.ipList.size() == 0 || this.ipIndex != this.ipList.size() - 1) ? false : true;
    }

    /**
     * Returns true while another address may still be tried. Before the second attempt it returns
     * true without moving; after that each call counts a failure and advances ipIndex with
     * wrap-around. With three addresses, the third failure returns false and leaves the index
     * unchanged.
     */
    boolean switchToNextIp() {
        if (this.attemptCount >= 2) {
            synchronized (this.ipList) {
                int failures = this.failCount + 1;
                this.failCount = failures;
                if (failures < this.ipList.size()) {
                    this.attemptCount = 0;
                    int nextIndex = this.ipIndex + 1;
                    this.ipIndex = nextIndex;
                    if (nextIndex >= this.ipList.size()) {
                        this.ipIndex = 0;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True exactly when two configurations have been built for the current address, the threshold
     * at which switchToNextIp starts moving on.
     */
    boolean hasReachedLimit() {
        return this.attemptCount == 2;
    }

    /**
     * Lets the next round of switching try every address again; failCount is written under the
     * same lock switchToNextIp uses.
     */
    void resetCounters() {
        this.attemptCount = 0;
        synchronized (this.ipList) {
            this.failCount = 0;
        }
    }

    /**
     * A failed router request leaves the cached or fallback list in use.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase wuptaskbase) {
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wuptaskbase, WUPResponseBase response) {
        // Only type-10 entries of a successful reply are applied, and they are filed under the APN
        // named in the reply, not the current one.
        if (response.isSuccess()) {
            Object rsp = response.get("rsp");
            if (rsp instanceof RouteIPListRsp) {
                RouteIPListRsp resp = (RouteIPListRsp) rsp;
                if (resp != null) {
                    for (JoinIPInfo info : resp.vIPInfos) {
                        switch (info.eIPType) {
                            case 10:
                                updateIpList(resp.sApn, info.vIPList);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
