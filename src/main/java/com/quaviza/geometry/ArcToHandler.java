/*
 * Turns an arcTo element into an ArcTo node by copying its wR, hR, stAng and swAng attributes in
 * openNode; openChild and readText do nothing, so child elements and text add nothing to the node.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.ArcTo;

import org.xml.sax.Attributes;

public class ArcToHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new ArcTo();
		String stAng =  attributes.getValue("stAng");
		String swAng =  attributes.getValue("swAng");
		String wR =  attributes.getValue("wR");
		String hR =  attributes.getValue("hR");

		// Each attribute is copied only when present, so a missing one leaves no entry rather than
		// a null value; the copy order is wR, hR, stAng, swAng whatever order the document uses.
		if(wR!=null){
			result.putAttribute("wR", wR);
		}
		if(hR!=null){
			result.putAttribute("hR", hR);
		}
		if(stAng!=null){
			result.putAttribute("stAng", stAng);
		}
		if(swAng!=null){
			result.putAttribute("swAng", swAng);
		}

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
