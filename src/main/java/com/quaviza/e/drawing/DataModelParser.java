/*
 * Handles the top level of a data model part. The dataModel root element is handed to
 * ExtListParser, and that parser's node becomes this part's result. initResult creates nothing, so
 * the result stays unset until a child with a non-null result closes.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.PartHandler;

import org.xml.sax.Attributes;

public class DataModelParser extends PartHandler {

	@Override
	public void initResult() {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("dataModel")) {
			childHandler = new ExtListParser();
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
