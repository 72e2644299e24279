/*
 * Builds a SolidFillProperties node from a solid fill element. Its color child is read with the
 * handler for that color kind, and any other child with the fallback handler. closeChild stores
 * each non-null result under the child's local name, or under a running number when indexedKeys is
 * set. The no-argument constructor gives the name-keyed form.
 */
package com.quaviza.drawing.fill;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.model.fill.SolidFillProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class SolidFillHandler extends ElementHandler {
	/**
	 * When true, children are keyed "0", "1" and so on in document order, so two children with the
	 * same name get different keys.
	 */
	private boolean indexedKeys = false;

	public SolidFillHandler() {
		this.indexedKeys = false;
	}

	public SolidFillHandler(boolean indexedKeys) {
		this.indexedKeys = indexedKeys;
	}

	/**
	 * The index advances only when a non-null child is stored in indexed mode. Skipped children
	 * therefore leave no gap: the results A, null, B get keys "0" and "1".
	 */
	private int index = 0;

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("scrgbClr")) {
			childHandler = new ScrgbColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("srgbClr")) {
			childHandler = new SrgbColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("hslClr")) {
			childHandler = new HslColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("sysClr")) {
			childHandler = new SystemColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("schemeClr")) {
			childHandler = new SchemeColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("prstClr")) {
			childHandler = new PresetColorHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new SolidFillProperties();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode child = childHandler.getResult();
		if (child != null) {
			if (indexedKeys) {
				result.putChild(String.valueOf(index), child);
				index++;
			} else {
				result.putChild(localName, child);
			}
		}
	}
}
