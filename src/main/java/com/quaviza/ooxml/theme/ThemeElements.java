/*
 * Second step of theme lookups: color names go to the clrScheme child, and fill and line indexes
 * go to the fmtScheme child. Each method returns null when its scheme child is missing, otherwise
 * whatever the scheme returns. For example, getFillStyleAt(0) is null because FormatScheme treats
 * 0 as no fill.
 */
package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;

public class ThemeElements extends XmlNode {
	
	public ColorScheme getColorScheme(){
		XmlNode node = getChild("clrScheme");
		return (node != null ? (ColorScheme)node : null);
	}
	
	public FormatScheme getFormatScheme(){
		XmlNode node = getChild("fmtScheme");
		return (node != null ? (FormatScheme)node : null);
	} 
	
	public XmlNode getColorByName(String name){
		ColorScheme base = getColorScheme();
		return (base != null ? base.findElement(name) : null);
	}
	
	public XmlNode getFillStyleAt(int idx) {
		FormatScheme fmt = getFormatScheme();
		return (fmt != null ? fmt.getFillStyleAt(idx) : null);
	}
	
	public LineProperties getLineStyleAt(int idx) {
		FormatScheme fmt = getFormatScheme();
		return (fmt != null ? fmt.getLineStyleAt(idx) : null);
	}
}
