package com.SyneDor.layout;

/**
 * 边框样式
 */
public class BorderStyle
{
	/** 边框线条样式ID */
	public int styleId = 0;
	
	/** 边框宽度ID */
	public int widthId = 0;
	
	/** 边框颜色值 */
	public int color = 0;
	
	/** 顶部边框样式 */
	public String topStyle = null;
	
	/** 底部边框样式 */
	public String bottomStyle = null;
	
	/** 左侧边框样式 */
	public String leftStyle = null;
	
	/** 右侧边框样式 */
	public String rightStyle = null;
}
