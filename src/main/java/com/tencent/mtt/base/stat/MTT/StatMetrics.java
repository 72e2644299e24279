/*
 * A Jce struct for one network traffic record, using tags 0 to 6, with a static pool so instances
 * can be reused. obtain takes a pooled instance or makes a new one, and release clears the fields
 * and returns the instance to the pool. After release the former holder must not use the instance,
 * because obtain may hand it to another caller.
 */
package com.tencent.mtt.base.stat.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * One network metrics record (url, pv type, domain, bytes, flags), pooled like UBPVDataWrapper:
 * obtain() and release().
 */
public final class StatMetrics extends JceStruct {
	public String url = "";
	public String pvType = "";
	public String domain = "";
	public long sentBytes = 0;
	public long receivedBytes = 0;
	public boolean isResources = false;
	public boolean isKingCard = false;

	private static final int MAX_POOL_SIZE = 15;
	/**
	 * Every access to sPool happens inside a synchronized block on sLock.
	 */
	private static List<StatMetrics> sPool = new ArrayList<StatMetrics>();
	private static Object sLock = new Object();

	public static StatMetrics obtain() {
		synchronized (sLock) {
			if (!sPool.isEmpty())
				return sPool.remove(0);
		}
		// When the pool is empty, a new instance is made outside the lock.
		return new StatMetrics();
	}

	public static void release(final StatMetrics metrics) {
		if (metrics != null) {
			synchronized (sLock) {
				// Adding goes on while the size is 15 or less, so the pool can hold up to 16
				// instances. Any extra instance is left to the garbage collector.
				if (sPool.size() > MAX_POOL_SIZE) return;
				// An instance already in the pool is not added twice, so a double release cannot
				// give two obtain calls the same object.
				if (sPool.contains(metrics)) return;

				// The cleared values match the field defaults, so a pooled instance looks like a
				// new one.
				metrics.setStatMetrics("", "", "", 0, 0, false, false);
				sPool.add(metrics);
			}
		}
	}

	public void setStatMetrics(String url, String pvType, String domain, long sentBytes, long receivedBytes,
			boolean isResources, boolean isKingCard) {
		this.url = url;
		this.pvType = pvType;
		this.domain = domain;
		this.sentBytes = sentBytes;
		this.receivedBytes = receivedBytes;
		this.isResources = isResources;
		this.isKingCard = isKingCard;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// A null string field is left out of the stream. The reader treats every tag as not
		// required.
		if (url != null)
			os.write(url, 0);
		if (pvType != null)
			os.write(pvType, 1);
		if (domain != null)
			os.write(domain, 2);
		os.write(sentBytes, 3);
		os.write(receivedBytes, 4);
		os.write(isResources, 5);
		os.write(isKingCard, 6);
	}

	@Override
	public void readFrom(JceInputStream is) {
		url = is.readString(0, false);
		pvType = is.readString(1, false);
		domain = is.readString(2, false);
		sentBytes = is.read(sentBytes, 3, false);
		receivedBytes = is.read(receivedBytes, 4, false);
		isResources = is.read(isResources, 5, false);
		isKingCard = is.read(isKingCard, 6, false);
	}
}
