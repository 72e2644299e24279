/*
 * Groups the four LineEdge borders of a box by side; every side starts null.
 */
package com.SyneDor.layout;

public class BorderSet 
{
	public BorderSet()
	{
		this.topBorder = null;
		this.rightBorder = null;
		this.bottomBorder = null;
		this.leftBorder = null;
	}
	
	public LineEdge topBorder = null;
	public LineEdge rightBorder = null;
	public LineEdge bottomBorder = null;
	public LineEdge leftBorder = null;
}
