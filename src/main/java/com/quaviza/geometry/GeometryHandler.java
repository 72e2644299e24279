/*
 * Builds a CustomGeometry node from a custom geometry element. avLst, gdLst and pathLst children
 * are delegated to their own handlers, and closeChild stores each result under the child's local
 * name, while rect is built inline from its l, t, r and b attributes. Any other child goes to the
 * fallback handler, and its result is stored the same way when it is not null.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.CustomGeometry;
import com.quaviza.openxml.ooxml.geometry.Rect;

import org.xml.sax.Attributes;

public class GeometryHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// Names are compared ignoring case, so the branch taken does not depend on letter case,
		// but the key stored for rect is localName exactly as written in the document.
		if(localName.equalsIgnoreCase("avLst")){
			childHandler = new AvListHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if((localName.equalsIgnoreCase("gdLst"))) {
			childHandler = new GdListHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if((localName.equalsIgnoreCase("rect"))) {

			Rect node = new Rect();
			String l =  attributes.getValue("l");
			String t =  attributes.getValue("t");
			String r =  attributes.getValue("r");
			String b =  attributes.getValue("b");

			// Each edge attribute is copied only if present, so a rect with only l and r gets two
			// entries.
			if(l!=null){
				node.putAttribute("l", l);
			}
			if(t!=null){
				node.putAttribute("t", t);
			}
			if(r!=null){
				node.putAttribute("r", r);
			}
			if(b!=null){
				node.putAttribute("b", b);
			}

			result.putChild(localName, node);
		}else if((localName.equalsIgnoreCase("pathLst"))) {
			 childHandler = new PathListHandler();
			 childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new CustomGeometry();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

		// A null result from the child handler stores nothing, so the geometry gets no key for
		// that child.
		if(node!=null){
			result.putChild(localName,node);
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
