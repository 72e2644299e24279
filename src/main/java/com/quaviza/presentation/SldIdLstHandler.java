/*
 * Parses a sldIdLst element: each sldId child gets a new SldIdHandler, other children go to the
 * fallback handler, and closeChild appends only results whose node name is sldId, ignoring case,
 * to the SlideIdList created in openNode.
 */
package com.quaviza.presentation;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.drawing.SlideIdList;

import org.xml.sax.Attributes;

/**
 * Collects sldId entries, each built by SldIdHandler, into a SlideIdList node in document order.
 */
public class SldIdLstHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if(localName.equalsIgnoreCase("sldId")){
			childHandler = new SldIdHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new SlideIdList();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		// A null result or one with any other name is dropped, so the list holds only slide id
		// entries; the result's name, not the element's localName, decides.
		if(node!=null){
			if (node.name.equalsIgnoreCase("sldId")) {
			   result.addChild(node);
			}
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
