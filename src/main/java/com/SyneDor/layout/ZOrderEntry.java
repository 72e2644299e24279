/*
 * Sorts entries by ascending zOrder; color plays no part in the comparison.
 */
package com.SyneDor.layout;

public class ZOrderEntry implements Comparable
{
	public int color = 0;
	public float zOrder = 0;
	
	@Override
	public int compareTo (Object another)
	{
		ZOrderEntry other = (ZOrderEntry)another;
		return zOrder < other.zOrder ? -1 : zOrder > other.zOrder ? 1 : 0;
	}


}
