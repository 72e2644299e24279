/*
 * A singleton registry of Trimmable caches; onLowMemory calls each one once, then asks the VM to
 * collect garbage.
 */
package com.tencent.mtt.base.memory;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the caches that registered with it to let go of what they hold when memory runs low.
 */
public class MemoryManager {

    public interface Trimmable {
        void trimMemory();
    }

    private static MemoryManager instance;

    private final List<Trimmable> trimmables = new ArrayList<Trimmable>();

    public static synchronized MemoryManager getInstance() {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    /**
     * Duplicate registrations are ignored, so a cache is trimmed once per call.
     */
    public synchronized void register(Trimmable t) {
        if (!trimmables.contains(t)) {
            trimmables.add(t);
        }
    }

    public synchronized void unregister(Trimmable t) {
        trimmables.remove(t);
    }

    public synchronized void onLowMemory() {
        // Iterates a copy so that a Trimmable may unregister itself inside trimMemory; the monitor
        // is reentrant, so that call does not block.
        for (Trimmable t : new ArrayList<Trimmable>(trimmables)) {
            t.trimMemory();
        }
        System.gc();
    }
}
