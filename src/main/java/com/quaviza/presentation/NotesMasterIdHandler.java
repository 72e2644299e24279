/*
 * Reads the relationship id of a notesMasterId element and keeps it under the key rId; openNode
 * does all the work, and children and text are ignored.
 */
package com.quaviza.presentation;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.drawing.NotesMasterId;

import org.xml.sax.Attributes;

/**
 * Reads one notesMasterId element into a NotesMasterId node that holds its namespaced id.
 */
public class NotesMasterIdHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new NotesMasterId();
		// Only the id attribute in the namespace returned by PartConstants.namespaceOf(2) is read;
		// an unqualified id is not looked up, and a missing one leaves the node without rId.
		String rId =  attributes.getValue(PartConstants.namespaceOf(2), "id");
		if(rId!=null){
			result.putAttribute("rId", rId);
		}

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

	}

	@Override
	public void readText(char[] ch, int start, int length) {

	}

}
