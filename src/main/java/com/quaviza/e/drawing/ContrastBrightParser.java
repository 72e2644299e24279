/*
 * Reads a contrast and brightness element into a ContrastBright node using only its own contrast
 * and bright attributes. Child elements are ignored.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.model.part.ContrastBright;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ContrastBrightParser extends ElementHandler {
	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new ContrastBright();
		String contrast = atts.getValue("contrast");
		String bright = atts.getValue("bright");
		// An absent attribute is skipped rather than stored as null, so either one may be missing.
		if(contrast != null) {
			result.putAttribute("contrast", contrast);
		}
		if(bright != null) {
			result.putAttribute("bright", bright);
		}
	}
	
	
}
