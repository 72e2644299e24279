/*
 * Collects hosts in a DomainMatcher and answers whether a url's host is among them. A single "*"
 * sets a flag that makes every url match, and nothing ever clears it.
 */
package com.tencent.common.utils;

import java.util.Collections;

/**
 * Matches the host of a url against the hosts added: "*" matches every url, "qq.com" (or
 * "*.qq.com") qq.com and its subdomains.
 */
public class HostMatcher {

    private final DomainMatcher mDomains = new DomainMatcher();
    private boolean mMatchAll = false;

    public void addHost(String host) {
        if ("*".equals(host)) {
            mMatchAll = true;
        } else {
            mDomains.addDomainList(Collections.singletonList(host));
        }
    }

    public boolean matches(String url) {
        return mMatchAll || mDomains.isContainsDomain(UrlUtils.getHost(url));
    }
}
