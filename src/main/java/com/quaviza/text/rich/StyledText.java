/*
 * Rich text run element with an optional rPr child holding run formatting and an optional t child
 * holding the text. Each child is found by tag name and cast to its own class.
 */
package com.quaviza.text.rich;

import com.quaviza.opc.ElementNode;

public class StyledText extends TextContainer {
  /*
	 * <xsd:complexType name="CT_RElt">
  <xsd:sequence>
    <xsd:element name="rPr" type="CT_RPrElt" minOccurs="0" maxOccurs="1"/>
    <xsd:element name="t" type="s:ST_Xstring" minOccurs="0" maxOccurs="1"/>
  </xsd:sequence>
</xsd:complexType>
	 */
	
	public Text getText() {
		 ElementNode t = this.getChild("t");
		 return t != null ? (Text)t : null;
	}
	
	/**
	 * True only when a t child exists and its value is neither null nor empty; a value made only
	 * of spaces still counts as text.
	 */
	public boolean hasText() {
		 boolean b = false;
		 Text t = this.getText();
		 if (t != null) {
		 	  if (t.value != null) {
		 	  	  if (!t.value.isEmpty()) {
		 	  	  	 b = true;
		 	  	  }
		 	  }
		 }
		 return b;
	}
	
	public RunProperties getRunProperties() {
		ElementNode rPr = this.getChild("rPr");
		return rPr != null ? (RunProperties)rPr : null;
	}
	
}
