package com.quaviza.table;

import com.quaviza.drawing.shape.StyleReference;
import com.quaviza.openxml.model.fill.FillSettings;
import com.quaviza.ooxml.XmlNode;

public class TableCellStyle extends XmlNode {

	/**
	 * Fill color definition
	 */
	public FillSettings getFill(){
		// Fill and fillRef are looked up independently, so either, both or neither may be present.
		XmlNode n = getChild("fill");
		if (n != null){
			return (FillSettings) n;
		}
		return null;		
	}
	
	/**
	 * RETRIEVE TABLE FILL BASE REFERENCE COLOR
	 */
	public StyleReference getFillReference(){
		XmlNode n = getChild("fillRef");
		if (n != null){
			return (StyleReference) n;
		}
		return null;
	}
	
	/**
	 * Table Cell Borders
	 * @see TableBorders - a:tcBdr
	 */
	public TableBorders getBorders(){
		// Returns null when tcBdr is absent.
		XmlNode n = getChild("tcBdr");
		if (n != null){
			return (TableBorders) n;
		}
		return null;
	}
	
}
