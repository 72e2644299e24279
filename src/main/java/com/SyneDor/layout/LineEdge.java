package com.SyneDor.layout;

/**
 * 线条边缘
 * 定义线条的宽度和类型
 */
public class LineEdge
{
	/** 线条宽度 */
	public float width = 0.0f;
	
	/** 线条类型 */
	public String type = null;
}
