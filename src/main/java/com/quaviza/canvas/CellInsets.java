/*
 * copyFrom copies all six fields, nulls included, so an unset value in the source clears the
 * target's value.
 */
package com.quaviza.canvas;

/**
 * Optional cell margins and paddings; null means not set.
 */
public class CellInsets 
{
	public Float topMargin = null;
	public Float rightMargin = null;
	public Float bottomMargin = null;
	public Float leftMargin = null;
	
	/**
	 * Only top and left paddings are kept, and copyFrom copies just these two.
	 */
	public Float topPadding = null;
	public Float leftPadding = null;
	
	public void copyFrom(CellInsets src)
	{
		// A null source leaves every field unchanged.
		if(src != null)
		{
			this.topMargin = src.topMargin;
			this.rightMargin = src.rightMargin;
			this.bottomMargin = src.bottomMargin;
			this.leftMargin = src.leftMargin;
			this.topPadding = src.topPadding;
			this.leftPadding = src.leftPadding;
		}
	}
}
