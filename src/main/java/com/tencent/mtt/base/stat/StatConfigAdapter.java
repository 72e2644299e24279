/*
 * A @Service interface the host implements. readIMeiPrivacyGranted is its only query.
 */
package com.tencent.mtt.base.stat;

import com.tencent.common.manifest.annotation.Service;

/**
 * Stat settings supplied by the host; StatConfigAdapterHolder falls back to a default.
 */
@Service
public interface StatConfigAdapter {
    boolean readIMeiPrivacyGranted();
}
