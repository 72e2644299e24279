/*
 * Gives typed access to a drawing table's tblGrid and tblPr children by casting the named child
 * node, returning null when that child is missing.
 */
package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

/**
 * Drawing Table
 *
 * @see TableProperties - a:tblPr
 * @see TableGrid - a:tblGrid
 */
public class Table extends XmlNode {

	
	public TableGrid getTableGrid(){
		XmlNode n = getChild("tblGrid");
		if (n != null){
			return (TableGrid) n;
		}
		return null;
	}
	
	public TableProperties getTableProperties(){
		XmlNode n = getChild("tblPr");
		if (n != null){
			return (TableProperties) n;
		}
		return null;
	}
	
}
