/*
 * HSL color element; toCss reads its hue, sat and lum attributes and returns null.
 */
package com.quaviza.drawing.color;

public class HslColor extends ColorElement {
		
	public String toCss() {
			String s = null;
			String hue = this.getAttribute("hue");
			String sat = this.getAttribute("sat");				
	  	String lum = this.getAttribute("lum");	
			return s;
	}	
	
}
