/*
 * Uses the same locking scheme as the long-keyed scope, but matches keys through a HashMap by
 * equals and hashCode, so any key type works. The plain methods lock themselves; the NoLock
 * methods rely on the caller holding the lock through lock() and unlock().
 */
package com.tencent.mtt.common.dao.identityscope;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Identity scope for any key type; entities are held weakly so the scope does not keep them
 * alive.
 */
public class IdentityScopeObject<K, T> implements IdentityScope<K, T> {
    private final HashMap<K, Reference<T>> map = new HashMap<K, Reference<T>>();
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public T get(K key) {
        lock.lock();
        try {
            return getNoLock(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public T getNoLock(K key) {
        Reference<T> ref = map.get(key);
        // ref.get() returns null once the entity has been collected, so a stale entry reads as a
        // miss.
        return ref != null ? ref.get() : null;
    }

    @Override
    public void put(K key, T entity) {
        lock.lock();
        try {
            putNoLock(key, entity);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void putNoLock(K key, T entity) {
        // Only a weak reference is stored, so the caller must keep the entity referenced for later
        // gets to find it.
        map.put(key, new WeakReference<T>(entity));
    }

    @Override
    public boolean detach(K key, T entity) {
        lock.lock();
        try {
            // Removes the entry only if it still refers to this same instance; the nested get and
            // remove relock the reentrant lock.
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
    public void remove(K key) {
        lock.lock();
        try {
            map.remove(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(Iterable<K> keys) {
        lock.lock();
        try {
            for (K key : keys) {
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
    }
}
