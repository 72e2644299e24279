package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

import java.util.List;

/**
 * Table Styles
 *
 * @see TableStyle
 */
public class TableStyleList extends XmlNode {

	/**
	 * retrieve a TABLE STYLE by its style id
	 * 
	 * @param guid style id to look for
	 */
	public TableStyle findStyleById(String guid){
		// Every non-null child is cast to TableStyle. The first match in child order is returned.
		if (childList != null){
			for (XmlNode n: (List<XmlNode>) childList) {
				if (n != null){
					TableStyle style = (TableStyle) n;
					if (style.matchesStyleId(guid)){
						return style;
					}
				}
			}
		}
		return null;
	}

}
