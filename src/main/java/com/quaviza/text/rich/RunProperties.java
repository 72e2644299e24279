package com.quaviza.text.rich;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.StyleColor;

public class RunProperties extends ElementNode {
	
	/**
	 * A value of "true" or "1" (any case), or an element with no value, gives true. An absent
	 * element gives false, as does any other value. Font.toBoolean also treats an element with no value as true.
	 */
	public Boolean toBoolean(ElementNode e) {
	   if (e != null) {
	   if (e.value == null) {
	   	  return true;
	   }
	   if (
	   	  	 e.value.equalsIgnoreCase("true") ||	 
	   	     e.value.equalsIgnoreCase("1")	
	   	     ) {
	   	     return true;	
	   }
	} 
    return false;
	}
	
	public Boolean getBold() {
		 return toBoolean(this.getChild("b"));
	}

	public Boolean getItalic() {
		 return toBoolean(this.getChild("i"));
	}
	
	public Boolean getStrike() {
		 return toBoolean(this.getChild("strike"));
	}
	
	/**
	 * Returns the raw value. An element with no value gives "single", as Font.getUnderline
	 * does.
	 */
	public String getUnderline() {
		 ElementNode e = this.getChild("u");
		 return e != null ? (e.value != null ? e.value : "single") : null;
	}
	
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
