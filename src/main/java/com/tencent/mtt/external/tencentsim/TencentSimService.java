/*
 * Answers card queries by asking KingCardManager on every call and keeps no state of its own
 * beyond the lazily created singleton.
 */
package com.tencent.mtt.external.tencentsim;

import com.tencent.mtt.external.tencentsim.facade.ITencentSimService;
import com.tencent.mtt.network.kingcard.KingCardManager;

/**
 * The carrier's SIM card service, over the carrier card SDK (a stand-in that finds no card).
 */
public class TencentSimService implements ITencentSimService {

    private static TencentSimService sInstance = null;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized TencentSimService getInstance() {
        if (sInstance == null) {
            sInstance = new TencentSimService();
        }
        return sInstance;
    }

    @Override
    public boolean isTencentSimUser() {
        return KingCardManager.getInstance().isKingCardUser();
    }

    @Override
    public String getDebugInfo() {
        // Gives, for example, isTencentSimUser=false.
        return "isTencentSimUser=" + isTencentSimUser();
    }
}
