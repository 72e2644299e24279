package com.tencent.mtt.patch;

import com.tencent.common.boot.BootLoader;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.WUPRequest;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * The boot step of the hot patch: asks the boot service's patch agent for its request and sends
 * it, when there is one.
 */
public class QBPatchAccess extends BootLoader {

    private static QBPatchAccess sInstance = null;

    public static synchronized QBPatchAccess getInstance() {
        if (sInstance == null) {
            sInstance = new QBPatchAccess();
        }
        return sInstance;
    }

    @Override
    public void load() {
        WUPRequest request = QBContext.getInstance().getService(IBootService.class).startPatchAgent(0);
        if (request != null) {
            WUPTaskProxy.send(request);
        }
    }
}
