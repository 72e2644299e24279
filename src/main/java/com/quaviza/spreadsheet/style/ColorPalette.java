package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

public class ColorPalette extends ElementNode {
	/*
<xsd:complexType name="CT_Colors">
  <xsd:choice minOccurs="0" maxOccurs="1">
    <xsd:element name="indexedColors" type="CT_IndexedColors" minOccurs="1" maxOccurs="1"/>
    <xsd:element name="mruColors" type="CT_MRUColors" minOccurs="1" maxOccurs="1"/>
  </xsd:choice>
</xsd:complexType>
	 */

	public ArrayList getColors() {
	    // Only indexedColors is read; an mruColors child is never consulted. With no indexedColors
	    // child the result is an empty list. Children that are not StyleColor are skipped, so list
	    // positions follow only the StyleColor children.
	    ArrayList list = new java.util.ArrayList();
	    /*
<xsd:complexType name="CT_IndexedColors">
  <xsd:sequence>
    <xsd:element name="rgbColor" type="CT_RgbColor" minOccurs="1" maxOccurs="unbounded"/>
  </xsd:sequence>
</xsd:complexType>
	    */
	    ElementNode e = this.getChild("indexedColors");
	    if (e != null) {
	    	if (e instanceof IndexedColors) {
	    		  IndexedColors indexedColors = (IndexedColors)e;
	    		  // An indexedColors with no children yields null, not an empty list.
	    		  if (indexedColors.childList != null && indexedColors.childList.size() > 0) {
						    for (int  i=0; i < indexedColors.childList.size(); i++) {
						        e = indexedColors.getChildAt(i);
						        if (e != null) {
						        	 if (e instanceof StyleColor) {
								     StyleColor rgbColor = (StyleColor)e;
								     String rgb = rgbColor.getRgb();
								     // A single rgbColor without rgb discards the whole palette
								     // and returns null.
								     if (rgb == null) {
								    	    return null;
								     }
								     // ARGB values drop their alpha byte
								     if (rgb.length() == 8) {
								     	   // The alpha byte is dropped: "FF339966" becomes
								     	   // "#339966". A six-digit "339966" just gains the "#".
								     	   rgb = "#" + rgb.substring(2);
								     } else {
								     	   rgb = "#" + rgb;								     	
								     }
								     list.add(rgb);
								}
						        }
						    }
	    		  } else {
							return null;
	    		  }	
	    		}	
	    }
	    
	    /*
		<xsd:complexType name="CT_MRUColors">
		  <xsd:sequence>
		    <xsd:element name="color" type="CT_Color" minOccurs="1" maxOccurs="unbounded"/>
		  </xsd:sequence>
		</xsd:complexType>	    
	     */

	    return list;
	} 
	
}
