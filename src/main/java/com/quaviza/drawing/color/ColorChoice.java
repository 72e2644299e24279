/*
 * Wraps a color-choice element whose color comes from one of six possible children, each found by
 * tag name and cast to its color class. toCss checks these children in a fixed order and hands the
 * work to the first one found.
 */
package com.quaviza.drawing.color;

import com.quaviza.opc.ElementNode;

public class ColorChoice extends ElementNode {
	 
	public ScrgbColor getScrgbClr() {
		ElementNode e = this.getChild("scrgbClr");
		return e != null ? (ScrgbColor)e : null;
	}	

	public SrgbColor getSrgbClr() {
		ElementNode e = this.getChild("srgbClr");
		return e != null ? (SrgbColor)e : null;
	}	

	public HslColor getHslClr() {
		ElementNode e = this.getChild("hslClr");
		return e != null ? (HslColor)e : null;
	}	

	public SystemColor getSysClr() {
		ElementNode e = this.getChild("sysClr");
		return e != null ? (SystemColor)e : null;
	}	

	public SchemeColor getSchemeClr() {
		ElementNode e = this.getChild("schemeClr");
		return e != null ? (SchemeColor)e : null;
	}	

	public PresetColor getPrstClr() {
		ElementNode e = this.getChild("prstClr");
		return e != null ? (PresetColor)e : null;
	}
	
	/**
	 * The order is scrgbClr, srgbClr, hslClr, sysClr, schemeClr, then prstClr. Only the first
	 * child present is asked, so if its toCss gives null the later children are not tried. With no
	 * matching child the result is null.
	 */
	public String toCss() {
		String s = null;
		ScrgbColor scrgb = this.getScrgbClr();
		if (scrgb != null) { 
			 s = scrgb.toCss(); 
	  } else {
	  	SrgbColor srgb = this.getSrgbClr();
	  	if (srgb != null) { 
				 s = srgb.toCss(); 
		  } else {
		  	HslColor hsl = this.getHslClr();
		  	if (hsl != null) { 
				 s = hsl.toCss(); 	
			  } else {
			  	SystemColor sys = this.getSysClr();
			  	if (sys != null) { 
				     s = sys.toCss(); 
			    } else {
		  	  	SchemeColor scheme = this.getSchemeClr();
		  	  	if (scheme != null) { 
						   s = scheme.toCss(); 
				    } else {
		  	  	  	PresetColor preset = this.getPrstClr();
		  	  	  	if (preset != null) { 
						       s = preset.toCss(); 	
											}
										}
								}
						}
				}
		}
		return s;
	}
	
}
