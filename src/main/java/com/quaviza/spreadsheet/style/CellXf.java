package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class CellXf extends ElementNode {
	
	/**
	 * The font, fill and border getters share one rule, and each returns -1 when no id applies. An
	 * xf with fontId="1" applyFont="1" gives 1. An xf with fontId="0" and no applyFont still gives
	 * 0.
	 */
	public int getFontId() {
		int fontId = -1;	
		String s = this.getAttribute("applyFont");
		// The id is skipped only when the apply flag is "0". An absent flag or "false" still reads
		// the id, even though the schema default is 0.
		if (s == null || !s.equalsIgnoreCase("0")) {
	    	s = this.getAttribute("fontId");
	    	if (s != null) {
	    	  	// A non-numeric id or one beyond int range leaves -1.
	    	  	try {
	    		   fontId = Integer.valueOf(s);
	    		} catch (Exception e) {}
	    	} 
		}
		return fontId;	
	}

	public int getFillId() {
		int fillId = -1;	
		String s = this.getAttribute("applyFill");
		if (s == null || !s.equalsIgnoreCase("0")) {
	    	s = this.getAttribute("fillId");
	    	if (s != null) {
	    	  	try {
	    		    fillId = Integer.valueOf(s);
	    		} catch (Exception e) {}
	    	} 
		}
		return fillId;	
	}

	public int getBorderId() {
		int borderId = -1;	
		String s = this.getAttribute("applyBorder");
		if (s == null || !s.equalsIgnoreCase("0")) {
	    	s = this.getAttribute("borderId");
	    	if (s != null) {
	    	  	try {
	    		    borderId = Integer.valueOf(s);
	    		} catch (Exception e) {}
	    	} 
		}
		return borderId;	
	}

	/**
	 * Returns null when applyAlignment is "0" or there is no alignment child. An absent
	 * applyAlignment still returns the child.
	 */
	public Alignment getAlignment() {
		Alignment alignment = null;	
		String s = this.getAttribute("applyAlignment");
		if (s == null || !s.equalsIgnoreCase("0")) {
			ElementNode e = this.getChild("alignment");
			if (e != null) {
 			    alignment =	(Alignment)e;
			} 
		}
		return alignment;	
	}
	
	/**
	 * Returned regardless of applyNumberFormat, and null when the attribute is absent.
	 */
	public String getNumFmtId() {
	    return this.getAttribute("numFmtId");
	} 	
	
	/*
	<xsd:complexType name="CT_Xf">
  <xsd:sequence>
    <xsd:element name="alignment" type="CT_CellAlignment" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="protection" type="CT_CellProtection" minOccurs="0" maxOccurs="1"/>
  </xsd:sequence>
  <xsd:attribute name="numFmtId" type="xsd:unsignedInt" use="optional" default="0"/>
  <xsd:attribute name="fontId" type="xsd:unsignedInt" use="optional" default="0"/>
  <xsd:attribute name="fillId" type="xsd:unsignedInt" use="optional" default="0"/>
  <xsd:attribute name="borderId" type="xsd:unsignedInt" use="optional" default="0"/>
  <xsd:attribute name="xfId" type="xsd:unsignedInt" use="optional"/>
  <xsd:attribute name="quotePrefix" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="pivotButton" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="applyNumberFormat" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="applyFont" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="applyFill" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="applyBorder" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="applyAlignment" type="xsd:boolean" use="optional" default="0"/>
  <xsd:attribute name="applyProtection" type="xsd:boolean" use="optional" default="0"/>
</xsd:complexType>
	 */
	

}
