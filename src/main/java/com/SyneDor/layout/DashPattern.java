package com.SyneDor.layout;

/**
 * 虚线模式枚举
 * 定义了常用的虚线间隔参数
 */
public enum DashPattern
{
	/** 短间隔虚线 */
	dashSmallGap(
	new float[] { 4.0f, 1.0f }),

	/** 点虚线 */
	dotted(
	new float[] { 2.0f, 2.0f }),

	/** 无虚线 */
	none(
	null);

	/** 虚线间隔数组 */
	float[] intervals;

	/**
	 * 构造函数
	 * 
	 * @param intervals 虚线间隔参数
	 */
	private DashPattern(float[] intervals)
	{
		// none keeps null intervals, so it must never reach a DashPathEffect.
		this.intervals = intervals;
	}
}
