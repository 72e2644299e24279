/*
 * Forwards every memory warning to MemoryManager's onLowMemory, which frees the caches registered
 * with it. Out-of-memory reports arrive through handleOOMError at any time. System warnings arrive
 * only after the boot loader has run and registered this object as component callbacks on the
 * application context.
 */
package com.tencent.mtt.browser.memstat;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.tencent.common.boot.Loader;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.memory.MemoryManager;
import com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService;

/**
 * Frees the caches that registered with the memory manager when a part runs out of memory, and,
 * once loaded, when the system says memory runs low.
 */
public class MemoryUsageStat implements IMemoryUsageStatService, ComponentCallbacks2 {

    private static MemoryUsageStat sInstance = null;

    /**
     * Set the first time the loader runs, so a second load does not register the callbacks twice.
     */
    private boolean mLoaded = false;

    public static synchronized MemoryUsageStat getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryUsageStat();
        }
        return sInstance;
    }

    @Override
    public Loader getLoader() {
        return new Loader() {
            @Override
            public void load() {
                synchronized (MemoryUsageStat.this) {
                    if (mLoaded) {
                        return;
                    }
                    mLoaded = true;
                }
                // Registration happens outside the lock; only the check and set of the flag need
                // to be atomic.
                ContextHolder.getAppContext().registerComponentCallbacks(MemoryUsageStat.this);
            }
        };
    }

    @Override
    public void handleOOMError(int scene) {
        // The scene is not used, so every scene frees the same caches.
        MemoryManager.getInstance().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_RUNNING_LOW and every higher level, such as RUNNING_CRITICAL or UI_HIDDEN,
        // free the caches; RUNNING_MODERATE is ignored.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            MemoryManager.getInstance().onLowMemory();
        }
    }

    @Override
    public void onLowMemory() {
        MemoryManager.getInstance().onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
