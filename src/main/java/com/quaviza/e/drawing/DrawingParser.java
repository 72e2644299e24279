/*
 * Handles the top level of a drawing part. The drawing root goes to SpTreeParser, whose node
 * replaces this handler's result when the element closes. Other roots use the fallback handler,
 * and any non-null result from them also becomes the result.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.PartHandler;

import org.xml.sax.Attributes;

public class DrawingParser extends PartHandler {

	@Override
	public void initResult() {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("drawing")) {
			childHandler = new SpTreeParser();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		
	}

	@Override
	public void finishResult() {
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		if(node != null) {
			this.result = node;
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}
}
