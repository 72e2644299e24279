package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class Font extends ElementNode {
  /*
	<xsd:complexType name="CT_Font">
  <xsd:choice minOccurs="0" maxOccurs="unbounded">
    <xsd:element name="name" type="CT_FontName" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="charset" type="CT_IntProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="family" type="CT_FontFamily" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="b" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="i" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="strike" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="outline" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="shadow" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="condense" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="extend" type="CT_BooleanProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="color" type="CT_Color" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="sz" type="CT_FontSize" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="u" type="CT_UnderlineProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="vertAlign" type="CT_VerticalAlignFontProperty" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="scheme" type="CT_FontScheme" minOccurs="0" maxOccurs="1"/>
  </xsd:choice>
</xsd:complexType>
*/
	
	public Boolean toBoolean(ElementNode e) {
	   // An absent element gives false. An element with no value gives true, since the schema's
	   // val defaults to on. The values "false" and "0" (any case) give false, and any other text
	   // gives true. The result is never null.
	   if (e != null) {
	     if (e.value != null) {
	   	    if (
	   	  	     e.value.equalsIgnoreCase("false") ||	 
	   	         e.value.equalsIgnoreCase("0")	
	   	        ) {
	   	         return false;	
	   	    } else {
	   	    	    return true;
	   	    }
	     } else {
	     	  if (e != null && e.value == null) {
	     	  	 // default
	     	  	 return true;
	     	  }
	   }
	} 
    return false;
	}
	
	/**
	 * The bold, italic and strike getters share the toBoolean rules above.
	 */
	public Boolean getBold() {
		 return toBoolean(this.getChild("b"));
	}

	public Boolean getItalic() {
		 return toBoolean(this.getChild("i"));
	}
	
	public Boolean getStrike() {
		 return toBoolean(this.getChild("strike"));
	}
	
	/*
	<xsd:simpleType name="ST_UnderlineValues">
  <xsd:restriction base="xsd:string">
    <xsd:enumeration value="single"/>
    <xsd:enumeration value="double"/>
    <xsd:enumeration value="singleAccounting"/>
    <xsd:enumeration value="doubleAccounting"/>
    <xsd:enumeration value="none"/>
  </xsd:restriction>
</xsd:simpleType>
	 */
	public String getUnderline() {
		 // A u element without val means single underline. No u element gives null.
		 ElementNode e = this.getChild("u");
		 if (e != null) {
			 if (e.value == null) {
			 	   // default
			 	   return "single";
			 } else {
			 	   return e.value;
			 }
		 } else {
		 	return null;
		 }
	}
	
	/**
	 * Returns null both when the element is absent and when it has no value.
	 */
	public String getVertAlign() {
		 ElementNode e = this.getChild("vertAlign");
		 return e != null ? e.value : null;
	}	
	
	public String getSize() {
		 ElementNode e = this.getChild("sz");
		 return e != null ? e.value : null;
	}		
	
	public StyleColor getColor() {
	   ElementNode clr = this.getChild("color");
	   return clr != null ? (StyleColor)clr : null;
	}
	
}
