package com.quaviza.openxml.sax;

/**
 * Position of one sheet row: its index, top y and height in sheet units.
 */
public class RowItem {
	public int index;
	public float y;
	public float height;
	public int blockIndex;
	public int rowInBlock;
}
