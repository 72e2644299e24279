/*
 * A lazily made singleton with a private constructor. getLoader returns a new Loader on each call
 * whose load runs BuglyManager.initBuglyIfNeed, and handleCatchException forwards the thread and
 * throwable to BuglyManager.
 */
package com.tencent.mtt.external.cooperate;

import com.tencent.common.boot.Loader;
import com.tencent.mtt.bugly.BuglyManager;
import com.tencent.mtt.external.cooperate.facade.ICooperateService;

/**
 * Passes exceptions that parts caught on to the crash reporter, which its loader starts at boot.
 */
public class CooperateImpl implements ICooperateService {

    private static CooperateImpl instance = null;

    public static synchronized CooperateImpl getInstance() {
        if (instance == null) {
            instance = new CooperateImpl();
        }
        return instance;
    }

    private CooperateImpl() {
    }

    @Override
    public Loader getLoader() {
        // A new Loader is made on every call, and each one only calls initBuglyIfNeed.
        return new Loader() {
            @Override
            public void load() {
                BuglyManager.initBuglyIfNeed();
            }
        };
    }

    @Override
    public void handleCatchException(Thread thread, Throwable throwable, String extraMsg, byte[] extraData) {
        BuglyManager.handleCatchException(thread, throwable);
    }
}
