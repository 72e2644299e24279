package com.tencent.mtt.external.tencentsim;

import com.tencent.mtt.external.tencentsim.facade.ITencentSimService;

/**
 * Stand-in for the carrier's SIM card service, which is not joined: no user has its card.
 */
public class TencentSimService implements ITencentSimService {

    private static TencentSimService sInstance = null;

    public static synchronized TencentSimService getInstance() {
        if (sInstance == null) {
            sInstance = new TencentSimService();
        }
        return sInstance;
    }

    @Override
    public boolean isTencentSimUser() {
        return false;
    }

    @Override
    public String getDebugInfo() {
        return "isTencentSimUser=" + isTencentSimUser();
    }
}
