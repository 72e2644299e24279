package com.quaviza.render;

/**
 * A grid position with a height.
 */
public class GridPosition {

	/**
	 * No range checks are made; the values are kept exactly as assigned.
	 */
	public int gridRow = 0;
	public int gridCol = 0;
	public float height = 0;
	public float spanX = 1;

}
