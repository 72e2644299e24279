/*
 * Accepts common stat records and content page views, then uploads or saves them, optionally at
 * once.
 */
package com.tencent.mtt.base.stat.interfaces;

import MTT.CommContentPV;

import com.tencent.mtt.base.stat.CommStatData;

public interface IWupStatManager
{
	public void statCommonData(CommStatData mainData);

	public void statCommContentPV(CommContentPV data);

	public void upload();

	public void save(boolean bImmdiately);

}
