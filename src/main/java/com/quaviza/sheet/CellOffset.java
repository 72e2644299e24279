/*
 * Holds a row and column plus x and y offsets, tied to the SheetDataHandler that created it.
 */
package com.quaviza.sheet;

public class CellOffset {
	final SheetDataHandler owner;
	public int row;
	public int col;
	public float offsetX;
	public float offsetY;
	
	public CellOffset(SheetDataHandler sheetmodel){
        owner = sheetmodel;
        row = 0;
        col = 0;
        offsetX = 0;
        offsetY = 0;
    }
}
