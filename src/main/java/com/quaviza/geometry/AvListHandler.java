/*
 * Builds a PresetAdjustList from an avLst element: openNode creates the list, each gd child is
 * turned directly into a Guide and appended to it, and any other child is handed to the fallback
 * handler.
 */
package com.quaviza.geometry;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.ooxml.geometry.Guide;
import com.quaviza.openxml.ooxml.geometry.PresetAdjustList;

import org.xml.sax.Attributes;

public class AvListHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		// Matching ignores case, so GD or Gd also become guides; result must already exist here,
		// which requires openNode to have run for this element first.
		if(localName.equalsIgnoreCase("gd")){
			Guide ra = new Guide();
			String ar_val = attributes.getValue("name");
			String ar_val2 = attributes.getValue("fmla");
			// name and fmla are each copied only when present, so a gd with neither still adds an
			// empty Guide.
			if(ar_val!=null){
				ra.putAttribute("name", ar_val);
			}


			if(	ar_val2!=null){
				ra.putAttribute("fmla", ar_val2);
			}

			result.addChild(ra);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new PresetAdjustList();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
