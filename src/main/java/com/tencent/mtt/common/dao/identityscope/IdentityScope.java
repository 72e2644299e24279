package com.tencent.mtt.common.dao.identityscope;

/**
 * Implementations handle object to entity mappings.
 * @param <T>       object type (Entity, correctly typed foreign key, or both)
 * @param <K>       key type   (primary key)
 */
public interface IdentityScope<K, T> {
    public void put(K key, T entity);

    /**
     * By their names, the NoLock variants are meant for callers that already bracket the work with
     * lock() and unlock().
     */
    public void putNoLock(K key, T entity);

    public T get(K key);

    public T getNoLock(K key);

    public void remove(K key);

    public void remove(Iterable<K> key);

    public void clear();

    public boolean detach(K key, T entity);

    public void lock();

    public void unlock();

    public void reserveRoom(int count);
}
