/*
 * Builds a BlipFillNode from a blip fill element. The element's dpi and rotWithShape attributes
 * are copied onto the node. Each nested element goes to its own handler: blip, srcRect, stretch
 * and tile have dedicated handlers, and anything else goes to getNextHandler. When a nested
 * element ends, that handler's model is stored on the node under a key, so the node ends up as a
 * keyed collection of its parts.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.BlipFillNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.chart.model.TileFillReader;
import com.SyneDor.docx2html.chart.model.MarginsReader;
import com.SyneDor.docx2html.chart.model.StretchFillReader;

import org.xml.sax.Attributes;

public class BlipFillParser extends ElementHandler{

	public BlipFillParser(DocumentRenderer listener) {
		super(listener);
		
	}

	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes) {
		model = new BlipFillNode();
	
		// Attributes are copied only when present, so an absent dpi leaves no key on the model
		// rather than an empty value.
		String str = attributes.getValue("dpi");
		if(str != null) {
			model.setAttribute("dpi", str);
		}
		str = attributes.getValue("rotWithShape");
		if(str != null) {
			model.setAttribute("rotWithShape", str);
		}
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		if(localName.equalsIgnoreCase(Constants.blip)) {
			child = new BlipParser(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase(Constants.srcRect)) {
			child = new MarginsReader(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase("stretch")) {
			child = new StretchFillReader(listener);
			child.beginElement(uri, localName, name, attributes);
		} else if(localName.equalsIgnoreCase("tile")) {
			child = new TileFillReader(listener);
			child.beginElement(uri, localName, name, attributes);
		} else {
			// Every branch, including this fallback, reassigns child, so onElementEnd always reads
			// the handler started for the element that just ended.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name) {	
		XmlNode node = child.getModel();
		if(node != null) {
			String nodeTemp = node.name;
			// A child whose model is named blip is filed under Constants.blip whatever the closing
			// tag's local name. Every other model is filed under that local name, so a tile
			// element's model lands under tile.
			if(nodeTemp.equalsIgnoreCase(Constants.blip)) {
				model.putChild(Constants.blip, node);
			} else {
				model.putChild(localName, node);
			}
		}
	}


	@Override
	public void onText(char[] str, int start, int end) {
	}

}
