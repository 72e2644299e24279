/*
 * Builds a CharacterProperties node from a run-properties element. openNode creates the node,
 * renames it and copies five formatting attributes. openChild routes each fill kind to its own
 * handler and hlinkClick to HyperlinkParser, and any other child goes to the fallback handler.
 * closeChild stores each non-null result under the closing element's local name, so openNode must
 * run first. RunParser uses this parser for rPr.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;
import com.quaviza.drawing.shape.CharacterProperties;
import com.quaviza.e.b.textprops.HyperlinkParser;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class RunPropsParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("noFill")) {
			childHandler = new NoFillHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("solidFill")) {
			childHandler = new SolidFillHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("gradFill")) {
			childHandler = new GradientFillHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("blipFill")) {
			childHandler = new BlipFillHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("pattFill")) {
			childHandler = new PatternFillHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("grpFill")) {
			childHandler = new GroupFillHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		} else if (localName.equalsIgnoreCase("hlinkClick")) {
			childHandler = new HyperlinkParser();
			childHandler.beginElement(uri, localName, qName, atts);
		} else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new CharacterProperties();
		// The node is named defRPr whichever element opened it. RunParser's closeChild matches on
		// this name when it files the result.
		result.name = "defRPr";

		// attributes
		String size = atts.getValue("sz");
		String bold = atts.getValue("b");
		String italic = atts.getValue("i");
		String underline = atts.getValue("u");
		String strike = atts.getValue("strike");

		// Each attribute is copied as its raw string, and only when present. For example,
		// sz="1800" b="1" yields exactly those two attributes and no i, u or strike.
		if (size != null) {
			result.putAttribute("sz", size);
		}

		if (bold != null) {
			result.putAttribute("b", bold);
		}

		if (italic != null) {
			result.putAttribute("i", italic);
		}

		if (underline != null) {
			result.putAttribute("u", underline);
		}

		if (strike != null) {
			result.putAttribute("strike", strike);
		}

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

		XmlNode child = childHandler.getResult();
		if (child != null) {
			// Fill children are keyed by their element name, such as solidFill or gradFill.
			result.putChild(localName, child);
		}

	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

}
