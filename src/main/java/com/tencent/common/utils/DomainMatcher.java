/*
 * Keeps normalized domain suffixes in a set. It tells whether a host falls under any of them by
 * dropping the host's labels from the left one at a time.
 */
package com.tencent.common.utils;

import java.util.HashSet;
import java.util.List;

/**
 * Matches a host against a list of domains: "qq.com" (or "*.qq.com", ".qq.com") matches qq.com
 * and every subdomain of it, case-insensitively.
 */
public class DomainMatcher {

    private final HashSet<String> mDomains = new HashSet<String>();

    public void addDomainList(List<String> domains) {
        if (domains == null) {
            return;
        }
        for (String domain : domains) {
            if (domain == null) {
                continue;
            }
            // Entries are trimmed and lower-cased and lose a leading "*." or "."; blank results
            // are skipped, and duplicates collapse in the set.
            String d = domain.trim().toLowerCase();
            if (d.startsWith("*.")) {
                d = d.substring(2);
            } else if (d.startsWith(".")) {
                d = d.substring(1);
            }
            if (d.length() > 0) {
                mDomains.add(d);
            }
        }
    }

    public boolean isContainsDomain(String host) {
        if (host == null || host.length() == 0) {
            return false;
        }
        // Walks from the full host toward its last label: "a.b.qq.com" tries "a.b.qq.com",
        // "b.qq.com", "qq.com" and then "com". A hit at any step matches, and running out of dots
        // means no match; the host is lower-cased but not trimmed.
        String h = host.toLowerCase();
        while (true) {
            if (mDomains.contains(h)) {
                return true;
            }
            int dot = h.indexOf('.');
            if (dot < 0) {
                return false;
            }
            h = h.substring(dot + 1);
        }
    }
}
