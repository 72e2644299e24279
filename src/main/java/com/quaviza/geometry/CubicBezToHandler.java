/*
 * Builds a CubicBezTo node whose children are Point nodes read from its pt elements, each holding
 * the x and y attribute strings; any other child is handed to the fallback handler.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.CubicBezTo;
import com.quaviza.openxml.ooxml.geometry.Point;

import org.xml.sax.Attributes;

public class CubicBezToHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// Points are built inline rather than through a child handler, so each pt is appended to
		// result as soon as it opens, in the order the pt elements appear.
		if(localName.equalsIgnoreCase("pt")){
			Point ra = new Point();
			String ar_val = attributes.getValue("x");
			String ar_val2 = attributes.getValue("y");

			ra.putAttribute("x", ar_val);
			ra.putAttribute("y", ar_val2);

			result.addChild(ra);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new CubicBezTo();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
