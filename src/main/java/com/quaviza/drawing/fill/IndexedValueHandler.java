/*
 * Base for handlers that keep each child element as a plain node holding its local name and its
 * "val" attribute, keyed by position. Subclasses create result in openNode.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class IndexedValueHandler extends ElementHandler {
	private int index = 0;
	
	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		// For example, the children <a val="1"/> then <b/> become key "0" (name a, value "1") and
		// key "1" (name b, value null).
		XmlNode child = new XmlNode();
		String childValue = attributes.getValue("val");
		child.value = childValue;
		child.name = localName;
		result.putChild(String.valueOf(index), child);
		index++;
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

}
