/*
 * Holds the outcome of loadGuid: getTbsGuid answers null until loadGuid has run, and each loadGuid
 * call sets all three fields again.
 */
package com.tencent.mtt.base.wup;

import com.tencent.mtt.base.wup.guid.MTT.GuidRsp;

/**
 * Loads the GUID that the TBS browser kernel keeps for the device. This program carries no TBS
 * kernel, so no such GUID is ever found: getTbsGuid() stays null and getGuidLoadFromWhere() -1.
 */
public class GuidLoader
{
	private GuidRsp mTbsGuid = null;
	private int mLoadFrom = -1;
	private boolean mLoaded = false;

	public void loadGuid()
	{
		mLoaded = true;
		mTbsGuid = null;
		mLoadFrom = -1;
	}

	public GuidRsp getTbsGuid()
	{
		return mLoaded ? mTbsGuid : null;
	}

	public int getGuidLoadFromWhere()
	{
		return mLoadFrom;
	}
}
