/*
 * Reads a sldMasterId element into a SlideMasterId node, storing the plain id attribute as id and
 * the namespaced id as rId; children and text are ignored.
 */
package com.quaviza.presentation;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.drawing.SlideMasterId;

import org.xml.sax.Attributes;

/**
 * Reads one sldMasterId element into a SlideMasterId node.
 */
public class SldMasterIdHandler extends ElementHandler{

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {

		result = new SlideMasterId();
		String id =  attributes.getValue("id");
		// The same local name id is read twice, once unqualified and once in the namespace from
		// PartConstants.namespaceOf(2); either may be missing, in which case its key is not set.
		String rId =  attributes.getValue(PartConstants.namespaceOf(2), "id");
		if(id!=null){
			result.putAttribute("id", id);
		}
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
