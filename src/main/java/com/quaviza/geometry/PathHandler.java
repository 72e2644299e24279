/*
 * Builds a Path node from one path element of a geometry. openNode records the optional w, h, fill
 * and stroke attributes. openChild appends a Close node directly for close, starts a dedicated
 * handler for moveTo, lnTo, arcTo, quadBezTo and cubicBezTo, and falls back for anything else.
 * closeChild appends each non-null child result, so drawing commands join the Path in the order
 * closeChild receives them.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.Close;
import com.quaviza.openxml.ooxml.geometry.Path;

import org.xml.sax.Attributes;

public class PathHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// close has no attributes to read, so it is added at once with its name set to the local
		// name as written.
		if(localName.equalsIgnoreCase("close")){
			Close childNode = new Close();
			childNode.name = localName;
			result.addChild(childNode);
		}else if(localName.equalsIgnoreCase("moveTo")){
			childHandler = new MoveToHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("lnTo")){
			childHandler = new LnToHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("arcTo")){
			childHandler = new ArcToHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("quadBezTo")){
			childHandler = new QuadBezToHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("cubicBezTo")){
			childHandler = new CubicBezToHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new Path();
		String w =  attributes.getValue("w");
		String h =  attributes.getValue("h");
		String fill =  attributes.getValue("fill");
		String stroke =  attributes.getValue("stroke");
		// Each attribute is stored only when present, so a path with only w and h has two entries.
		if(w!=null){
			result.putAttribute("w", w);
		}
		if(h!=null){
			result.putAttribute("h", h);
		}
		if(fill!=null){
			result.putAttribute("fill", fill);
		}
		if(stroke!=null){
			result.putAttribute("stroke", stroke);
		}

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

		// A null result is skipped, leaving no placeholder among the path's children.
		if(node!=null){
			result.addChild(node);
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
