/*
 * scRGB color element; toCss reads its r, g and b attributes and returns null.
 */
package com.quaviza.drawing.color;

public class ScrgbColor extends ColorElement {
	
	public String toCss() {
			String s = null;
			String r = this.getAttribute("r");
			String g = this.getAttribute("g");				
	  	String b = this.getAttribute("b");	
			return s;
	}	
	
}
