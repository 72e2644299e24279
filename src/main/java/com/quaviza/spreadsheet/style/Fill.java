package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class Fill extends ElementNode {
	/*
<xsd:complexType name="CT_Fill">
  <xsd:choice minOccurs="1" maxOccurs="1">
    <xsd:element name="patternFill" type="CT_PatternFill" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="gradientFill" type="CT_GradientFill" minOccurs="1" maxOccurs="1"/>
  </xsd:choice>
</xsd:complexType>
*/ 
	
	public PatternFill getPatternFill() {
		// Only patternFill is read, so a fill holding a gradientFill gives null from every getter
		// here.
		ElementNode pf = this.getChild("patternFill");
		return pf != null ? (PatternFill)pf : null;
	}
	
	/**
	 * Follows PatternFill.getColor, where the color chosen depends on patternType.
	 */
	public StyleColor getFillColor() {
		PatternFill pf = this.getPatternFill();
		return pf != null ? pf.getColor() : null;
	}
	
	/**
	 * Returns bgColor directly, whatever the patternType.
	 */
	public StyleColor getBackgroundColor() {
		PatternFill pf = this.getPatternFill();
		return pf != null ? pf.getBackgroundColor() : null;
	}	
	
}
