package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

/**
 * No accessors. Per the schema, an absent locked means locked and an absent hidden means not
 * hidden.
 */
public class CellProtection extends ElementNode {
	/*
<xsd:complexType name="CT_CellProtection">
  <xsd:attribute name="locked" type="xsd:boolean" use="optional" default="1"/>
  <xsd:attribute name="hidden" type="xsd:boolean" use="optional" default="0"/>
</xsd:complexType>
*/ 
	
}
