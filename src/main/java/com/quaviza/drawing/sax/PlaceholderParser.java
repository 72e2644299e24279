/*
 * Builds a Placeholder node from the attributes of a ph element alone. openChild and closeChild do
 * nothing, so child elements add nothing to the node.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.Placeholder;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class PlaceholderParser extends ElementHandler {
	@Override
	public void openChild(String uri, String localName, String qName,
			Attributes atts) {
	}

	@Override
	public void openNode(String uri, String localName, String qName,
			Attributes atts) {
		result = new Placeholder();

		String type = atts.getValue("type");
		String size = atts.getValue("sz");
		String idx = atts.getValue("idx");
		String orient = atts.getValue("orient");
		String hasCustomPrompt = atts.getValue("hasCustomPrompt");

		if (type != null) {
			result.putAttribute("type", type);
		}

		if (size != null) {
			result.putAttribute("sz", size);

			// When no type is given, a size of quarter or half implies a body placeholder. For
			// example, sz="half" with no type yields sz=half and type=body. sz="full" with no type
			// leaves type absent, and an explicit type="title" stays title.
			if (type == null && (size.equalsIgnoreCase("quarter")
					|| size.equalsIgnoreCase("half"))) {
				result.putAttribute("type", "body");
			}

		}

		if (idx != null) {
			result.putAttribute("idx", idx);
		}

		if (orient != null) {
			result.putAttribute("orient", orient);
		}

		if (hasCustomPrompt != null) {
			result.putAttribute("hasCustomPrompt", hasCustomPrompt);
		}
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {

	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}
}
