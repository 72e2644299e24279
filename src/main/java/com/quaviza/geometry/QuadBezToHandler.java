/*
 * Builds a QuadBezTo node from a quadBezTo element; every pt child becomes a Point with the x and
 * y attribute strings and is appended to it, and any other child is passed to the fallback
 * handler.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.Point;
import com.quaviza.openxml.ooxml.geometry.QuadBezTo;

import org.xml.sax.Attributes;

public class QuadBezToHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// The point is appended as soon as pt opens, so point order follows the order of the pt
		// elements.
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

		result = new QuadBezTo();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
