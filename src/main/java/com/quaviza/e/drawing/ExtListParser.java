/*
 * Wraps the extLst child of an element in an ExtList node. extLst goes to ExtListEntryParser and
 * other children go to the fallback handler. Each non-null result is stored under the child's
 * local name, so two children with the same name share one key.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.model.part.ExtList;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ExtListParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("extLst")) {
			childHandler = new ExtListEntryParser();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new ExtList();
	}


	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		if(node != null) {
			result.putChild(localName, node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}
}
