/*
 * Builds a ColorMap node from a color-mapping element. MasterHandler uses it for clrMap and
 * ClrMapOverrideHandler for overrideClrMapping, so both produce the same shape of node.
 */
package com.quaviza.xml.master;

import com.quaviza.ooxml.slide.ColorMap;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Sax handler for color mapping elements (clrMap, overrideClrMapping)
 */
public class ColorSchemeHandler extends ElementHandler {

	/* (non-Javadoc)
	 * @see com.quaviza.openxml.sax.ElementHandler#openNode(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void openNode(String uri, String localName, String name, Attributes atts) { 
		
		// The map is filled entirely from attributes here in openNode.
		result = new ColorMap();
		
		// Each of the twelve names, bg1 through folHlink, is copied as written when present and
		// skipped when absent. For clrMap bg1="lt1" tx1="dk1" the node holds bg1=lt1 and tx1=dk1,
		// with no entry for the other ten.
		String str = atts.getValue("bg1");
		if (str != null) result.putAttribute("bg1", str);
		str = atts.getValue("bg2");
		if (str != null) result.putAttribute("bg2", str);
		
		str = atts.getValue("tx1");
		if (str != null) result.putAttribute("tx1", str);
		str = atts.getValue("tx2");
		if (str != null) result.putAttribute("tx2", str);
		
		str = atts.getValue("accent1");
		if (str != null) result.putAttribute("accent1", str);
		str = atts.getValue("accent2");
		if (str != null) result.putAttribute("accent2", str);
		str = atts.getValue("accent3");
		if (str != null) result.putAttribute("accent3", str);
		str = atts.getValue("accent4");
		if (str != null) result.putAttribute("accent4", str);
		str = atts.getValue("accent5");
		if (str != null) result.putAttribute("accent5", str);
		str = atts.getValue("accent6");
		if (str != null) result.putAttribute("accent6", str);
		
		str = atts.getValue("hlink");
		if (str != null) result.putAttribute("hlink", str);
		str = atts.getValue("folHlink");
		if (str != null) result.putAttribute("folHlink", str);
		
	}

}
