/*
 * Answers whether a URL's host belongs to the whitelist of a given type. A DomainMatcher per type
 * is built lazily from DomainListDataManager and cached in a SparseArray guarded by its own
 * monitor, while a per-type ReentrantLock keeps concurrent first lookups of one type from building
 * it twice. reset drops the cache so later lookups rebuild from current data.
 */
package com.tencent.mtt.base.wup;

import android.util.SparseArray;

import com.tencent.common.utils.DomainMatcher;
import com.tencent.common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

class DomainListMatcher {
	private SparseArray<DomainMatcher> mDomainMatcherCache = new SparseArray<DomainMatcher>();
	private SparseArray<ReentrantLock> mMatcherLock = new SparseArray<ReentrantLock>();
	private DomainListDataManager mDomainListDataManager;
	public DomainListMatcher(DomainListDataManager domainListDataManager) {
		mDomainListDataManager = domainListDataManager;
	}
	
	/**
	 * Synchronized so two threads asking for a new type get the same lock object rather than two
	 * different ones.
	 */
	private synchronized ReentrantLock getLockForMatcher(int type) {
		ReentrantLock lock = mMatcherLock.get(type);
		if (null == lock) {
			lock = new ReentrantLock();
			mMatcherLock.put(type, lock);
		}
		
		return lock;
	}

	public boolean isHostInDomainList(String url, int domainType) {
		boolean result = false;
		String host = UrlUtils.getHost(url);
		ReentrantLock lock = getLockForMatcher(domainType);

		lock.lock();
		try {
			DomainMatcher matcher;
			synchronized (mDomainMatcherCache) {
				matcher = mDomainMatcherCache.get(domainType);
			}
			// Building happens under the type lock, so other threads of this type wait and then
			// find the cached matcher.
			if (null == matcher) {
				ArrayList<String> list = mDomainListDataManager.getDomainWhilteList(domainType);
				matcher = new DomainMatcher();
				matcher.addDomainList(list);
				synchronized (mDomainMatcherCache) {
					mDomainMatcherCache.put(domainType, matcher);
				}
			}
			result = matcher.isContainsDomain(host);
		} catch (Throwable e) {
			// any failure counts as not in the list
		} finally {
			lock.unlock();
		}
		
		return result;
	}
	
	/**
	 * The next lookup of any type rebuilds its matcher from the data manager's current list.
	 */
	public void reset() {
		mDomainMatcherCache.clear();
	}
}
