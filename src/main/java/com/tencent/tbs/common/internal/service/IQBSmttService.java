/*
 * Has one callback, which takes a named event and its string parameters as a map.
 */
package com.tencent.tbs.common.internal.service;

import java.util.Map;

/**
 * The statistics entry that parts outside the statistics module report events through.
 */
public interface IQBSmttService {
    public void statWithBeacon(String eventName, Map<String, String> params);
}
