/*
 * Parses a sldMasterIdLst element: openNode creates a SlideMasterIdList, each sldMasterId child is
 * handed to a new SldMasterIdHandler, anything else goes to the fallback handler, and closeChild
 * appends a child result only when its node name is sldMasterId.
 */
package com.quaviza.presentation;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.drawing.SlideMasterIdList;

import org.xml.sax.Attributes;

/**
 * Collects sldMasterId entries, each built by SldMasterIdHandler, into a SlideMasterIdList node in
 * document order.
 */
public class SldMasterIdLstHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {

		if(localName.equalsIgnoreCase("sldMasterId")){
			childHandler = new SldMasterIdHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new SlideMasterIdList();

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

		if(node!=null){
			// The comparison ignores case and uses the result's name, so a fallback result is
			// appended only if its name happens to match; null results are skipped.
			if(node.name.equalsIgnoreCase("sldMasterId")){
			result.addChild(node);
			}
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
