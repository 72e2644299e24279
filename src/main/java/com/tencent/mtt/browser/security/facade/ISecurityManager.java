/*
 * Contract of the security service. One call checks a file and reports through a callback; another
 * returns a link's level directly. A third sets the trusted domains, grouped by integer list type.
 * Three more deal with the security app.
 */
package com.tencent.mtt.browser.security.facade;

import android.content.Context;

import com.tencent.mtt.browser.security.facade.status.SecureStatus;

import java.util.ArrayList;
import java.util.Map;

/**
 * Security checks of links and downloaded files, the domains trusted for each level, and the
 * security app (its state, its pages, its junk clean).
 */
public interface ISecurityManager {

    /**
     * Checks a file to download; the result comes to callback.
     */
    void securityFileCheck(int type, String url, String referer, String fileName, int scene,
            SecurityCheckCallback callback, boolean fromXB);

    SecurityLevel getSecurityLevel(String url, int scene);

    /**
     * In SecurityManager this replaces all the lists held rather than adding to them.
     */
    void setSafeDomainList(Map<Integer, ArrayList<String>> domains);

    SecureStatus getQQSecureStatus();

    void jumpToQQSecureView(Context context, int page);

    void startRubbishClean();
}
