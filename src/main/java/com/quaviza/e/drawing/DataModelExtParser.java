/*
 * Builds a DataModelExt node from an ext element. A dataModelExt child becomes a DataModelExtRef
 * carrying its relId attribute and is stored directly, without a child handler. Other children go
 * to the fallback handler, and because closeChild is empty their results are discarded.
 */
package com.quaviza.e.drawing;

import com.quaviza.ooxml.model.part.DataModelExt;
import com.quaviza.ooxml.model.part.DataModelExtRef;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class DataModelExtParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("dataModelExt")) {
			DataModelExtRef ref = new DataModelExtRef();
			String relId = atts.getValue("relId");
			if(relId != null) {
				ref.putAttribute("relId", relId);
			}
			result.putChild("dataModelExt", ref);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new DataModelExt();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}

}
