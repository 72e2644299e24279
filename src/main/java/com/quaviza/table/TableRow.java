package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

/**
 * Drawing Table Row
 */
public class TableRow extends XmlNode {

	/**
	 * Height
	 */
	public String getHeight(){
		// Returns the raw h string unparsed, or null when the attribute is absent.
		return getAttribute("h");
	}
	
}
