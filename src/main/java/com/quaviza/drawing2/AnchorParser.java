/*
 * Builds a DrawingPart from a drawing's root element by handing each anchor element to a parser
 * for its kind. openResult creates the DrawingPart. handleStart picks a child handler from the
 * element's local name, matched ignoring case, and starts it with begin. Elements that are not one
 * of the three anchor kinds go to the spare child from getSpareChild. handleEnd reads the child's
 * result and adds it when it is not null.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class AnchorParser extends ElementHandler {

	public AnchorParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {

		if (localName.equalsIgnoreCase("twoCellAnchor")) {
			this.child = new TwoCellAnchorParser();
			this.child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("oneCellAnchor")) {
			this.child = new OneCellAnchorParser();
			this.child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("absoluteAnchor")) {
			// An absolute anchor carries pos and ext directly, and AbsoluteAnchorParser reads both
			// from attributes.
			this.child = new AbsoluteAnchorParser();
			this.child.begin(uri, localName, name, attributes);
		} else {
			this.child = this.getSpareChild();
			this.child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		this.result = new com.quaviza.drawing.anchor.DrawingPart();
	}

	@Override
	public void handleEnd(final String uri, final String localName,
			final String name) {
		// Anchors are appended with addChild rather than stored under the element's local name
		// with putChild, as the other handlers here do.
		ElementNode r = this.child.getResult();
		if (r != null)
			this.result.addChild(r);
	}

	@Override
	public void handleText(final char[] ch, final int offset, final int length) {
	}

}
