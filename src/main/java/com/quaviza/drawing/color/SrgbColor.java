/*
 * sRGB color element that is rendered to CSS from its val attribute.
 */
package com.quaviza.drawing.color;

public class SrgbColor extends ColorElement {
  
	public String toCss() {
		String s = null;
		String val = this.getAttribute("val");
		// A val of "FF0000" gives "#FF0000"; a missing val leaves the result null.
		if (val != null) s = "#"+val;
		return s;
	}	
	
}
