package com.SyneDor.layout;

// Provides formatting properties for a table cell or style
public class ShadeInfo 
{
	/**
	 * All three are 0, so a new ShadeInfo reads as fully unset to mergeFrom.
	 */
	public static int UNSET_VALUE = 0;
	public static int DEFAULT_STYLE = 0;
	public static int DEFAULT_WIDTH = 0;
	
	public int color = 0;
	public int style = DEFAULT_STYLE;
	public int width = DEFAULT_WIDTH;
}
