/*
 * Answers security checks from the safe domain lists alone. getSecurityLevel matches the link's
 * host against every list. securityFileCheck wraps that level in a SecurityCheckResult and hands
 * it to the callback on the calling thread. setSafeDomainList replaces the lists whole; reads and
 * writes lock the same map. The rest of the service gives fixed answers or does nothing. The
 * main-thread handler and the pause and ignore methods serve the safety tip view.
 */
package com.tencent.mtt.browser.security;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.security.check.CheckState;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.browser.security.facade.SecurityCheckCallback;
import com.tencent.mtt.browser.security.facade.SecurityCheckResult;
import com.tencent.mtt.browser.security.facade.SecurityLevel;
import com.tencent.mtt.browser.security.facade.status.SecureStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the security service: no checking server and no security app are joined, so a
 * link on one of the safe domain lists handed in (by list type) is safe (1), and anything else is
 * of unknown level (0). It also keeps when the safety tip may show: not while tips are paused,
 * nor for a host the user has closed a danger tip of.
 */
public class SecurityManager implements ISecurityManager {

    static final int LEVEL_SAFE = 1;

    private static SecurityManager sInstance = null;

    /**
     * Copies of the lists, keyed by list type; both the reader and the setter lock on this map.
     */
    private final Map<Integer, ArrayList<String>> mSafeDomains = new HashMap<Integer, ArrayList<String>>();
    /**
     * Hosts whose tip the user closed; only added to, never cleared by this class.
     */
    private final Set<String> mIgnoredHosts = new HashSet<String>();
    /**
     * True between pauseTips and resumeTips; while set, every tip is blocked.
     */
    private boolean mTipsPaused;

    /**
     * Message 6 shows again, at its last place, the tip that is its obj (after a rotation).
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6 && msg.obj instanceof SafetyTipView) {
                ((SafetyTipView) msg.obj).reattach();
            }
        }
    };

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
        // Start and result are both reported before this method returns; no work is left running.
        callback.onSecurityCheckStart();
        CheckState state = new SecurityCheckResult();
        // Only the level is filled in; every other SecurityCheckResult field keeps its default.
        state.level = getSecurityLevel(url, scene).level;
        callback.onSecurityCheckResult(state, fromXB);
    }

    @Override
    public SecurityLevel getSecurityLevel(String url, int scene) {
        SecurityLevel result = new SecurityLevel();
        // When no host can be read, the level stays at its default of 0.
        String host = UrlUtils.getHost(url);
        if (host == null) {
            return result;
        }
        synchronized (mSafeDomains) {
            for (ArrayList<String> list : mSafeDomains.values()) {
                for (String domain : list) {
                    // Matches the domain or any subdomain, and the dot keeps look-alikes out: for
                    // "example.com", host "a.example.com" matches and "badexample.com" does not.
                    if (host.equals(domain) || host.endsWith("." + domain)) {
                        // The first match in any list wins; the list type does not change the
                        // level.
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
            // Cleared first, so a null map leaves no safe domains and every link gets level 0.
            mSafeDomains.clear();
            if (domains != null) {
                for (Map.Entry<Integer, ArrayList<String>> entry : domains.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        // Each list is copied, so later changes to the caller's lists don't reach
                        // the check; a null key or list is dropped.
                        mSafeDomains.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
                    }
                }
            }
        }
    }

    @Override
    public SecureStatus getQQSecureStatus() {
        // The security app is always reported as not installed.
        return SecureStatus.UNINSTALL;
    }

    @Override
    public void jumpToQQSecureView(Context context, int page) {
    }

    @Override
    public void startRubbishClean() {
    }

    void pauseTips() {
        mTipsPaused = true;
    }

    void resumeTips() {
        mTipsPaused = false;
    }

    void ignoreHost(String host) {
        if (host != null) {
            mIgnoredHosts.add(host);
        }
    }

    boolean isTipBlocked(SafetyTipView tip) {
        // Paused tips are blocked first; otherwise the tip's target host is looked up among the
        // closed hosts.
        return mTipsPaused || mIgnoredHosts.contains(UrlUtils.getHost(tip.targetUrl));
    }
}
