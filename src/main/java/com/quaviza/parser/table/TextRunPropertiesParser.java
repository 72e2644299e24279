/*
 * Builds a FontStyle node for a run-properties element inside a table style. openNode keeps the b
 * and i attributes. openChild sends fontRef to ColorRefHandler, each of the six colour element
 * kinds to its own colour handler, and everything else to the fallback handler. closeChild stores
 * each non-null result under the child's local name.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.FontStyle;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ColorRefHandler;
import com.quaviza.drawing.fill.HslColorHandler;
import com.quaviza.drawing.fill.PresetColorHandler;
import com.quaviza.drawing.fill.SchemeColorHandler;
import com.quaviza.drawing.fill.ScrgbColorHandler;
import com.quaviza.drawing.fill.SrgbColorHandler;
import com.quaviza.drawing.fill.SystemColorHandler;

import org.xml.sax.Attributes;

public class TextRunPropertiesParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		// Only a local name equal to fontRef, ignoring case, takes this branch. A font child
		// matches none of the branches and so reaches the fallback handler.
		if (!localName.equalsIgnoreCase("font")
				&& (localName.equalsIgnoreCase("fontRef"))) {
			this.childHandler = new ColorRefHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
			// The colour checks below run only for children other than fontRef
		} else if (localName.equalsIgnoreCase("scrgbClr")) {
			this.childHandler = new ScrgbColorHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("srgbClr")) {
			this.childHandler = new SrgbColorHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("hslClr")) {
			this.childHandler = new HslColorHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("sysClr")) {
			this.childHandler = new SystemColorHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("schemeClr")) {
			this.childHandler = new SchemeColorHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("prstClr")) {
			this.childHandler = new PresetColorHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}else{
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new FontStyle();
		// b and i are kept as raw strings when present, so b="1" is stored as "1". An absent
		// attribute leaves no entry rather than a default value.
		final String b = attrs.getValue("b");
		final String i = attrs.getValue("i");
		if (b != null) {
			this.result.putAttribute("b", b);
		}
		if (i != null) {
			this.result.putAttribute("i", i);
		}
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		// A colour child is stored under its own local name, for example "srgbClr", so two
		// different colour kinds become two separate entries.
		final XmlNode node = this.childHandler.getResult();
		
		if(node != null){
			this.result.putChild(localName, node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
		
	}

}
