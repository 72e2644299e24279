package com.quaviza.drawing.color;

public class SystemColor extends ColorElement {
	
	public String toCss() {
			String s = null;
			// The name is matched case-insensitively. A missing val yields null rather than a
			// color.
			String val = this.getAttribute("val");
			if (val != null) {
				// window text is drawn black, every other system color white
				s = "#FFFFFF";
				if (val.equalsIgnoreCase("windowText")) {
					s = "#000000";
				}
			}
			return s;
	}
	
}
