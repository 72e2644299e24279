package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

/**
 * Drawing Table Cell
 *
 * @see TableCellProperties - a:tcPr
 */
public class TableCell extends XmlNode {

	/**
	 * Row Span 
	 * This attribute specifies the number of rows this cell spans.
	 */
	public String getRowSpan(){
		// All four span and merge getters return the raw attribute string unparsed, or null when
		// it is absent.
		return getAttribute("rowSpan");
	}
	
	/**
	 * Grid Span 
	 * This attribute specifies the number of grid columns this cell spans. 
	 */
	public String getGridSpan(){
		return getAttribute("gridSpan");
	}
	
	/**
	 * Horizontal Merge 
	 * This attribute specifies whether the cell is merged with the previous table 
	 * cell in the horizontal direction. 
	 */
	public String getHorizontalMerge(){
		return getAttribute("hMerge");
	}
	
	/**
	 * Vertical Merge 
	 * This attribute specifies whether the cell is merged with the previous table 
	 * cell in the vertical direction. 
	 */
	public String getVerticalMerge(){
		return getAttribute("vMerge");
	}
	
	/** 
	 * Table Cell Properties
	 * @see TableCellProperties - a:tcPr
	 */
	public TableCellProperties getTableCellProperties(){
		// Returns null when tcPr is missing. The cast throws if the child was built as another
		// class.
		XmlNode n = getChild("tcPr");
		if (n != null){
			return (TableCellProperties) n;
		}
		return null;
	}
	
}
