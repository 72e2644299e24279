/*
 * HostService merges each map, dropping null keys and values and turning the rest into strings.
 */
package com.tencent.mtt.businesscenter.facade;

import com.tencent.common.manifest.annotation.Extension;

import java.util.Map;

/**
 * Implementations add their key/value pairs to the status report.
 */
@Extension
public interface IStatusProtocolExtension {
    public Map<String, Object> reportData();
}
