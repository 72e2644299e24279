/*
 * Checks that caches registered with MemoryManager are trimmed by the memory stat service's
 * out-of-memory handler. Trims on the application's onTrimMemory come only after the service's
 * loader has run, and only at critical level. A counter captured by the lambda records each trim.
 */
package com.tencent.mtt.browser.memstat;

import static org.junit.Assert.assertEquals;

import android.content.ComponentCallbacks2;

import com.tencent.mtt.base.memory.MemoryManager;
import com.tencent.mtt.browser.memstat.facade.IMemoryUsageStatService;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryUsageStatTest {

    /**
     * A part out of memory frees the registered caches; once the boot loader ran, so does the
     * system's word that memory runs low, but not a moderate trim.
     */
    @Test
    public void freesCachesWhenMemoryRunsOut() {
        // A one-element array, because the lambda cannot assign to a captured local but can bump
        // an element.
        final int[] trims = {0};
        MemoryManager.Trimmable cache = () -> trims[0]++;
        MemoryManager.getInstance().register(cache);
        IMemoryUsageStatService service = QBContext.getInstance().getService(IMemoryUsageStatService.class);

        service.handleOOMError(0);
        assertEquals(1, trims[0]);

        // The trim callbacks are expected to reach the caches only after this load.
        service.getLoader().load();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        assertEquals(1, trims[0]);
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(2, trims[0]);
        // Unregisters so the counting cache does not stay in the shared MemoryManager for later
        // tests.
        MemoryManager.getInstance().unregister(cache);
    }
}
