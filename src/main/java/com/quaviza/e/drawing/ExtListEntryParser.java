/*
 * Collects the children of an extension list entry into an ExtListEntry node. DataModelExtParser
 * parses each ext child and the fallback handler parses any other child. Each non-null child
 * result is appended in document order without a key.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.model.part.ExtListEntry;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ExtListEntryParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("ext")) {
			childHandler = new DataModelExtParser();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new ExtListEntry();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		// The result is read from whichever handler openChild installed last, which is the handler
		// of the child now closing.
		XmlNode node = childHandler.getResult();
		if(node != null) {
			result.addChild(node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}

}
