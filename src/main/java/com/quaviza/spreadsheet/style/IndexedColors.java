package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

/**
 * Ordered rgbColor list. ColorPalette reads its children by position as StyleColor nodes.
 */
public class IndexedColors extends ElementNode {

	public IndexedColors() {
		super();
	}
	
	/*
		<xsd:complexType name="CT_IndexedColors">
	  <xsd:sequence>
	    <xsd:element name="rgbColor" type="CT_RgbColor" minOccurs="1" maxOccurs="unbounded"/>
	  </xsd:sequence>
	</xsd:complexType>
		*/
    
    
}
