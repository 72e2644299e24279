/*
 * An extension point where each implementing module answers the domains it has built in for a
 * given list type.
 */
package com.tencent.mtt.base.wup;

import com.tencent.common.manifest.annotation.Extension;

import java.util.List;

/**
 * Domains built into a module for one domain list type, used until the server list is loaded.
 */
@Extension
public interface IEmbeddedDomainList {
    List<String> provideEmbeddedDomainList(int type);
}
