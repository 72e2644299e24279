/*
 * Wraps one table style component, returning its tcTxStyle child as FontStyle and its tcStyle
 * child as TableCellStyle, or null.
 */
package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class TableStyleParts  extends XmlNode {

	public FontStyle getTableTextStyle(){
		XmlNode n = getChild("tcTxStyle");
		if (n != null){
			return (FontStyle) n;
		}
		return null;
	}
	
	public TableCellStyle getTableStyle(){
		XmlNode n = getChild("tcStyle");
		if (n != null){
			return (TableCellStyle) n;
		}
		return null;
	}
	
}
