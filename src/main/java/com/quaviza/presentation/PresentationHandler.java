/*
 * Builds a PresentationNode from the root presentation element. The three id lists and
 * defaultTextStyle are delegated to their own handlers, and closeChild files their results under
 * fixed keys chosen by the result node's name. sldSz and notesSz are built inline from their
 * attributes and stored at once. Other children go to the fallback handler, and closeChild stores
 * their results only if the node's name matches one of the four keys.
 */
package com.quaviza.presentation;

import com.quaviza.e.b.textprops.ListStyleParser;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.PresentationNode;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.drawing.Extent;
import com.quaviza.ooxml.drawing.NotesSize;

import org.xml.sax.Attributes;

public class PresentationHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// Element names are matched ignoring case; openNode must have created result first,
		// because the inline branches store into it.
		if(localName.equalsIgnoreCase("sldMasterIdLst")){
			childHandler = new SldMasterIdLstHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("sldIdLst")){
			childHandler = new SldIdLstHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("notesMasterIdLst")){
			childHandler = new NotesMasterIdLstHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else if(localName.equalsIgnoreCase("sldSz")){
			// sldSz keeps cx, cy and type, each only if present; a sldSz with just cx and cy
			// yields an Extent with two entries.
			Extent childNode = new Extent();
			String cx =  attributes.getValue("cx");
			String cy =  attributes.getValue("cy");
			String type =  attributes.getValue("type");


			if(cx!=null){
				childNode.putAttribute("cx", cx);
			}
			if(cy!=null){
				childNode.putAttribute("cy", cy);
			}

			if(type!=null){
				childNode.putAttribute("type", type);
			}

			result.putChild("sldSz",childNode);
		}else if(localName.equalsIgnoreCase("notesSz")){
			// notesSz reads only cx and cy, so any other attribute on it is not copied.
			NotesSize childNode = new NotesSize();
			String ar_val2 = attributes.getValue("cx");
			String ar_val3 = attributes.getValue("cy");


			if(ar_val2!=null){
				childNode.putAttribute("cx", ar_val2);
			}

			if(	ar_val3!=null){
				childNode.putAttribute("cy", ar_val3);
			}

			result.putChild("notesSz",childNode);
		}else if(localName.equalsIgnoreCase("defaultTextStyle")){
			childHandler = new ListStyleParser();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new PresentationNode();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		// The key comes from node.name rather than localName and is set to a fixed spelling, so a
		// result named SLDIDLST is still stored as sldIdLst; a null result or any other name
		// stores nothing.
		if(node!=null){
			if (node.name.equalsIgnoreCase("sldMasterIdLst")) {
				result.putChild("sldMasterIdLst",node);
			}else if (node.name.equalsIgnoreCase("sldIdLst")) {
				result.putChild("sldIdLst",node);
			}else if (node.name.equalsIgnoreCase("notesMasterIdLst")) {
				result.putChild("notesMasterIdLst",node);
			}else if (node.name.equalsIgnoreCase("defaultTextStyle")) {
				result.putChild("defaultTextStyle",node);
			}
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
