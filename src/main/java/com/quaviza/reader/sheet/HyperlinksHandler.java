/*
 * Reads a hyperlinks element into a HyperlinkList, making one Hyperlink per hyperlink element and
 * storing it under its ref cell reference.
 */
package com.quaviza.reader.sheet;

import com.quaviza.opc.OpcUtil;
import com.quaviza.xlsx.model.worksheet.Hyperlink;
import com.quaviza.xlsx.model.worksheet.HyperlinkList;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName HyperlinksHandler
 * @Description: 超链接
 */
public class HyperlinksHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("hyperlink")) {
			Hyperlink hyperlink = new Hyperlink();
			String ref = attributes.getValue("ref");
			// The relationship id is read in the relationships namespace, so an id attribute with
			// no namespace is not picked up.
			String rid = attributes.getValue(OpcUtil.getNamespaceFor(OpcUtil.KIND_RELATIONSHIPS),"id");
			if (rid != null) hyperlink.putAttribute("id", rid);
			// A hyperlink without ref is built but never stored, since the ref is its key in the
			// list.
			if (ref != null) {
				hyperlink.putAttribute("ref", ref);
				result.putChild(ref, hyperlink);
			}
		} else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		 result = new HyperlinkList(); 
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
	}
}
