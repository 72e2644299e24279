/*
 * Typed view over a presentation element's children: slide master and slide id lists, slide size,
 * and default paragraph properties looked up by name in the defaultTextStyle list style.
 */
package com.quaviza.ooxml;

import com.quaviza.text.ListStyle;
import com.quaviza.text.TextParagraphProperties;

public class PresentationNode extends XmlNode {

	public XmlNode getSldMasterIdList() {
		return getChild("sldMasterIdLst");
	}

	public XmlNode getSldIdList() {
		return getChild("sldIdLst");
	}

	public XmlNode getSldSize() {
		return getChild ("sldSz");
	}

	public TextParagraphProperties getTextStyle(String name) {		
		XmlNode node = getChild("defaultTextStyle");
		return node != null ? ((ListStyle)node).getParagraphProperties(name) : null;
	}
}
