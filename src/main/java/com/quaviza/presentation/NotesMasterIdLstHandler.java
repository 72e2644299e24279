/*
 * Parses a notesMasterIdLst element: each notesMasterId child is handed to a new
 * NotesMasterIdHandler, other children go to the fallback handler, and closeChild appends only
 * results named notesMasterId to the node created in openNode.
 */
package com.quaviza.presentation;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.drawing.NotesMasterId;

import org.xml.sax.Attributes;

/**
 * Collects notesMasterId entries, each built by NotesMasterIdHandler, into a NotesMasterId node in
 * document order.
 */
public class NotesMasterIdLstHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if(localName.equalsIgnoreCase("notesMasterId")){
			childHandler = new NotesMasterIdHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}else{
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new NotesMasterId();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();

		if(node!=null){
			// The name check ignores case and uses the result's name, so a result from the
			// fallback handler is kept only if its name also matches; null results are skipped.
			if(node.name.equalsIgnoreCase("notesMasterId")){
			   result.addChild(node);
			}
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
