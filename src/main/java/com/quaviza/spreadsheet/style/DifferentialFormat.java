package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

/**
 * A dxf entry. The schema allows font, numFmt, fill, alignment, border and protection, each at
 * most once and in that order.
 */
public class DifferentialFormat extends ElementNode {
	/*
<xsd:complexType name="CT_Dxf">
  <xsd:sequence>
    <xsd:element name="font" type="CT_Font" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="numFmt" type="CT_NumFmt" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="fill" type="CT_Fill" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="alignment" type="CT_CellAlignment" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="border" type="CT_Border" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="protection" type="CT_CellProtection" minOccurs="0" maxOccurs="1"/>
  </xsd:sequence>
</xsd:complexType>
*/ 
	
}
