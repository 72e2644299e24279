/*
 * Builds a PathList from a pathLst element: each path child is parsed by a new PathHandler, and
 * closeChild appends every non-null result, including one from the fallback handler used for any
 * other child.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.PathList;

import org.xml.sax.Attributes;

public class PathListHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// A fresh PathHandler per path keeps each path's state apart from the others.
		if(localName.equalsIgnoreCase("path")){
			childHandler = new PathHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new PathList();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

		if(node!=null){
			result.addChild(node);
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
