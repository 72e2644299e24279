package com.tencent.mtt.browser.security;

import android.content.Context;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.security.check.CheckState;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.browser.security.facade.SecurityCheckCallback;
import com.tencent.mtt.browser.security.facade.SecurityCheckResult;
import com.tencent.mtt.browser.security.facade.SecurityLevel;
import com.tencent.mtt.browser.security.facade.status.SecureStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security service: no checking server and no security app are joined, so a
 * link on one of the safe domain lists handed in (by list type) is safe (1), and anything else is
 * of unknown level (0).
 */
public class SecurityManager implements ISecurityManager {

    static final int LEVEL_SAFE = 1;

    private static SecurityManager sInstance = null;

    private final Map<Integer, ArrayList<String>> mSafeDomains = new HashMap<Integer, ArrayList<String>>();

    public static synchronized SecurityManager getInstance() {
        if (sInstance == null) {
            sInstance = new SecurityManager();
        }
        return sInstance;
    }

    @Override
    public void securityFileCheck(int type, String url, String referer, String fileName, int scene,
            SecurityCheckCallback callback, boolean fromXB) {
        if (callback == null) {
            return;
        }
        callback.onSecurityCheckStart();
        CheckState state = new SecurityCheckResult();
        state.level = getSecurityLevel(url, scene).level;
        callback.onSecurityCheckResult(state, fromXB);
    }

    @Override
    public SecurityLevel getSecurityLevel(String url, int scene) {
        SecurityLevel result = new SecurityLevel();
        String host = UrlUtils.getHost(url);
        if (host == null) {
            return result;
        }
        synchronized (mSafeDomains) {
            for (ArrayList<String> list : mSafeDomains.values()) {
                for (String domain : list) {
                    if (host.equals(domain) || host.endsWith("." + domain)) {
                        result.level = LEVEL_SAFE;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void setSafeDomainList(Map<Integer, ArrayList<String>> domains) {
        synchronized (mSafeDomains) {
            mSafeDomains.clear();
            if (domains != null) {
                for (Map.Entry<Integer, ArrayList<String>> entry : domains.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        mSafeDomains.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
                    }
                }
            }
        }
    }

    @Override
    public SecureStatus getQQSecureStatus() {
        return SecureStatus.UNINSTALL;
    }

    @Override
    public void jumpToQQSecureView(Context context, int page) {
    }

    @Override
    public void startRubbishClean() {
    }
}
