/*
 * Reads the attributes of a spreadsheet color element, which the CT_Color schema below lists,
 * through ElementNode.getAttribute. Callers choose among indexed, theme, rgb and auto and parse
 * the strings themselves.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

/**
 * Every getter returns the raw attribute string, or null when it is absent. No schema default is
 * applied, so a missing tint gives null, not "0.0".
 */
public class StyleColor extends ElementNode {
 
	/*
<xsd:complexType name="CT_Color">
  <xsd:attribute name="auto" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="indexed" type="xsd:unsignedInt" use="optional"/>
  <xsd:attribute name="rgb" type="s:ST_UnsignedIntHex" use="optional"/>
  <xsd:attribute name="theme" type="xsd:unsignedInt" use="optional"/>
  <xsd:attribute name="tint" type="xsd:double" use="optional" default="0.0"/>
</xsd:complexType>
	 */
	
	public String getIndexed() {
	    return this.getAttribute("indexed");
	} 

	public String getTheme() {
	    return this.getAttribute("theme");
	} 
	
	public String getRgb() {
	    // Returned as written, an unsigned hex string, never parsed into a number.
	    return this.getAttribute("rgb");
	} 
	
	public String getTint() {
	    return this.getAttribute("tint");
	}		
	
	public String getAuto() {
	    // An xsd:boolean, so "true", "false", "1" and "0" can all appear.
	    return this.getAttribute("auto");
	}			
	
}
