/*
 * Holds a box's position, size, first row index, grid row, top and bottom border flags, spacing
 * and a link to an enclosing BoxMetrics; every value starts at zero, false or null.
 */
package com.SyneDor.layout;

public class BoxMetrics 
{
	public BoxMetrics()
	{
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
		this.firstRowIndex = 0;
		this.gridRow = 0;
		this.hasTopBorder = false;
		this.hasBottomBorder = false;
		this.spacing = 0;
		this.parent = null;
		
	}
	
	public float x = 0;
	public float y = 0;
	public float width = 0;
	public float height = 0;
	public int firstRowIndex = 0;
	public int gridRow = 0;
	public boolean hasTopBorder = false;
	public boolean hasBottomBorder = false;
	public float spacing = 0.0f;
	public BoxMetrics parent = null;
}
