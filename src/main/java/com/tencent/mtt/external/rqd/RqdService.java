/*
 * Implements the crash report service interface as a lazily created singleton. It turns the byte
 * extra into text and hands each report to RQDManager.
 */
package com.tencent.mtt.external.rqd;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.external.rqd.facade.IRqdService;

/**
 * The crash report service: caught exceptions go to the RQDManager, with the extra data as text.
 */
@ServiceImpl(service = IRqdService.class, createMethod = CreateMethod.GET)
public class RqdService implements IRqdService {
    private static volatile RqdService instance = null;

    /**
     * Double-checked locking on a volatile field, so one instance is created even under concurrent
     * first calls.
     */
    public static RqdService getInstance() {
        if (instance == null) {
            synchronized (RqdService.class) {
                if (instance == null) {
                    instance = new RqdService();
                }
            }
        }
        return instance;
    }

    @Override
    public void reportCaughtException(Thread thread, Throwable e, String message, byte[] extra) {
        // The bytes are decoded with the platform's default charset; a null extra passes on as
        // null.
        RQDManager.getInstance().reportException(thread, e, message, extra != null ? new String(extra) : null);
    }
}
