/*
 * Holds one behavior page-view stat record and recycles instances through a static pool guarded by
 * mLock. Callers take an instance with obtain, fill its public fields, then hand it back with
 * release, which resets the fields before pooling it.
 */
package com.tencent.mtt.base.stat.MTT;

import java.util.ArrayList;
import java.util.List;

public final class UBPVDataWrapper {
	public int mBehaviorType;
	public String mBehaviorAction;
	public int mPV;
	public boolean mIsAccu;
	public int mLevel;
	public String mRnExtInfo;
	
	private static final int MAX_POOL_SIZE = 15;
	private static List<UBPVDataWrapper> mUBProtocalPool = new ArrayList<UBPVDataWrapper>();
	private static Object mLock = new Object();
	
	public UBPVDataWrapper() {
		mBehaviorType = -1;
		mBehaviorAction = "";
		mPV = 0;
		mIsAccu = false;
		mLevel = 2;
		mRnExtInfo = "";
	}
	
	/**
	 * Throws NullPointerException if instance or its mBehaviorAction is null.
	 */
	public UBPVDataWrapper(UBPVDataWrapper instance) {
		mBehaviorAction = new String(instance.mBehaviorAction);
		mBehaviorType = instance.mBehaviorType;
		mIsAccu = instance.mIsAccu;
		mLevel = instance.mLevel;
		mPV = instance.mPV;
		mRnExtInfo = instance.mRnExtInfo;
	}
	
	public static UBPVDataWrapper obtain() {
	    UBPVDataWrapper messsage = null;
	    synchronized (mLock) {
	        // Takes the oldest pooled entry; release never pools null, so the null check below
	        // only catches an empty pool.
	        if (!mUBProtocalPool.isEmpty())
	            messsage = mUBProtocalPool.remove(0);
	        if (messsage == null)
	            messsage = new UBPVDataWrapper();
	    }
	    return messsage;
	}
	
	public static void release(final UBPVDataWrapper protocol) {
	    if (protocol != null) {
	        synchronized (mLock) {
	            if (mUBProtocalPool.size() > MAX_POOL_SIZE) return;
	            // The class does not override equals, so this is an identity check that keeps one
	            // instance from being pooled twice.
	            if (mUBProtocalPool.contains(protocol)) return;

	            protocol.reset();
	            mUBProtocalPool.add(protocol);
	        }
	    }
	}
	private void reset() {
	    mBehaviorType = -1;
	    mBehaviorAction = "";
	    mPV = 0;
	    mIsAccu = false;
	    mLevel = 2;
	    mRnExtInfo = "";
	}
}
