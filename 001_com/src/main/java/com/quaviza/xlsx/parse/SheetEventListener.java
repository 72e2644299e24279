package com.quaviza.xlsx.parse;

import com.quaviza.worksheet.LinkResolver;
import com.quaviza.worksheet.Table;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need.
 */
public abstract class SheetEventListener
{
	public void onRowRecord(int row, LinkResolver resolver)
	{
		
	}
	
	public void onCellRecord(int cellId, Table sheet)
	{
		
	}
	
	/**
	 * The default processes every row range.
	 */
	public boolean isSkipped(int startRow, int endRow)
	{
		return false;
	}
	
	public void onRowEnd(int row, LinkResolver resolver)
	{
		
	}
}
