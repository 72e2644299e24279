/*
 * Callbacks for each sheet as it is parsed. onSheetStart and onSheetEnd bracket a sheet by its
 * index, and onTable receives rows. shouldFlush lets a subclass take rows early, depending on
 * maxRow.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.worksheet.LinkResolver;
import com.quaviza.worksheet.Table;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need.
 */
public abstract class SheetParseListener
{
	public void onSheetStart(int sheetIndex, LinkResolver sheet)
	{
		
	}
	
	public void onTable(int sheetIndex, Table rows)
	{
		
	}
	
	/**
	 * Whether the rows read so far go to onTable now; by default they are kept until the sheet
	 * data ends.
	 */
	public boolean shouldFlush(int sheetIndex, int maxRow)
	{
		return false;
	}
	
	public void onSheetEnd(int sheetIndex, LinkResolver sheet)
	{
		
	}
}
