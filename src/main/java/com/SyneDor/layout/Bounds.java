/*
 * Carries a node's origin, left and top offsets plus outer and clip rectangles.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

/**
 * 边界信息
 * 存储布局元素在页面中的位置和裁剪区域
 */
public class Bounds
{
	public float originX;
	public float left;
	public float top;
	
	/** 外部边界矩形 */
	public RectF outerRect;
	
	/** 裁剪矩形 */
	public RectF clipRect;
}
