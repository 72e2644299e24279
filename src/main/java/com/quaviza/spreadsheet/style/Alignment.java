package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class Alignment extends ElementNode {
	/*
	<xsd:complexType name="CT_Alignment">
  <xsd:attribute name="horizontal" type="ST_HorizontalAlignment" use="optional"/>
  <xsd:attribute name="vertical" type="ST_VerticalAlignment" use="optional"/>
  <xsd:attribute name="textRotation" type="s:ST_UnsignedInt" use="optional" default="0"/>
  <xsd:attribute name="wrapText" type="xsd:boolean" use="optional" default="false"/>
  <xsd:attribute name="indent" type="s:ST_UnsignedInt" use="optional" default="0"/>
  <xsd:attribute name="justifyLastLine" type="xsd:boolean" use="optional"/>
  <xsd:attribute name="shrinkToFit" type="xsd:boolean" use="optional" default="false"/>
  <xsd:attribute name="readingOrder" type="s:ST_UnsignedInt" use="optional" default="0"/>
</xsd:complexType>
*/

	public String getHorizontal() {
		return this.getAttribute("horizontal");
	}

	public String getVertical() {
		return this.getAttribute("vertical");
	}

	/**
	 * True only for exactly "1". Both "true" and an absent attribute give false, and absence
	 * matches the schema default of false.
	 */
	public boolean isWrapText() {
		return "1".equals(this.getAttribute("wrapText"));
	}

	/**
	 * Returns the raw string. An absent attribute gives null, not the schema default of 0.
	 */
	public String getTextRotation() {
		return this.getAttribute("textRotation");		
	}

}
