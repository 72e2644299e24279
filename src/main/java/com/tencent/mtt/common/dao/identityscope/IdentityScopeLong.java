/*
 * Maps long keys to weakly held entities, so a session can hand out one instance per key while
 * unused entities can still be collected. The plain methods take the lock themselves; the NoLock
 * methods expect the caller to hold it through lock() and unlock(), for example around a batch of
 * lookups and puts.
 */
package com.tencent.mtt.common.dao.identityscope;

import com.tencent.mtt.common.dao.internal.LongHashMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Identity scope for long keys, kept in a LongHashMap so keys are not boxed.
 */
public class IdentityScopeLong<T> implements IdentityScope<Long, T> {
    private final LongHashMap<Reference<T>> map = new LongHashMap<Reference<T>>();
    /**
     * Reentrant, so detach can call get and remove, which lock again, while it already holds the
     * lock.
     */
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public T get(Long key) {
        lock.lock();
        try {
            return getNoLock(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T getNoLock(Long key) {
        Reference<T> ref = map.get(key);
        // A collected entity leaves its reference in the map, so the key reads as absent (null)
        // until it is removed or overwritten.
        return ref != null ? ref.get() : null;
    }

    @Override
    public void put(Long key, T entity) {
        lock.lock();
        try {
            putNoLock(key, entity);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void putNoLock(Long key, T entity) {
        // Replaces any earlier entry for the key.
        map.put(key, new WeakReference<T>(entity));
    }

    @Override
    public boolean detach(Long key, T entity) {
        lock.lock();
        try {
            // Compares by identity: the entry is removed only while it still points at this very
            // instance, and a null entity never detaches.
            if (get(key) == entity && entity != null) {
                remove(key);
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(Long key) {
        lock.lock();
        try {
            map.remove(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(Iterable<Long> keys) {
        lock.lock();
        try {
            for (Long key : keys) {
                map.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            map.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }

    @Override
    public void reserveRoom(int count) {
        map.reserveRoom(count);
    }
}
