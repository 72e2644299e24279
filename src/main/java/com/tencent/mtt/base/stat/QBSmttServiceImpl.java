/*
 * A singleton adapter that forwards each IQBSmttService event unchanged to StatManager's
 * statWithBeacon. It keeps no state of its own.
 */
package com.tencent.mtt.base.stat;

import com.tencent.tbs.common.internal.service.IQBSmttService;

import java.util.Map;

/**
 * Reports the events of {@link IQBSmttService} through the StatManager.
 */
public class QBSmttServiceImpl implements IQBSmttService {
    private static final QBSmttServiceImpl sInstance = new QBSmttServiceImpl();

    public static QBSmttServiceImpl getInstance() {
        return sInstance;
    }

    @Override
    public void statWithBeacon(String eventName, Map<String, String> params) {
        StatManager.getInstance().statWithBeacon(eventName, params);
    }
}
