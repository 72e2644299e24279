/*
 * Parses an absolute anchor into an AbsoluteAnchor node. openResult creates it. handleStart either
 * builds pos or ext at once from their attributes or starts a parser for the child element.
 * handleEnd then stores that parser's result under the element's local name. Text inside the
 * anchor is ignored.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds the content of an absolute anchor. Position and extent are read straight from attributes,
 * and each drawing object is handed to its own child handler.
 */
public class AbsoluteAnchorParser extends ElementHandler {

	public AbsoluteAnchorParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {

		// Elements are matched on the local name, ignoring case, so neither the namespace prefix
		// nor the URI affects which branch runs.
		if ( localName.equalsIgnoreCase( "pos" ) ) {
			ElementNode p = new ElementNode();

			// A missing x or y attribute is left out of the node rather than stored as null.
			String x = attributes.getValue("x");
			String y = attributes.getValue("y");
			if ( x != null ) p.putAttribute("x", x);
			if ( y != null ) p.putAttribute("y", y);
			
			// pos and ext are stored at once and start no child parser; their attribute values
			// stay strings, with no unit conversion here.
			result.putChild( "pos", p);
		}
		else if ( localName.equalsIgnoreCase( "ext" ) ) {
			ElementNode e = new ElementNode();

			String cx = attributes.getValue("cx");
			String cy = attributes.getValue("cy");
			if ( cx != null ) e.putAttribute("cx", cx);
			if ( cy != null ) e.putAttribute("cy", cy);
			
			result.putChild( "ext", e);
		}
		else if( localName.equalsIgnoreCase("pic") ) {
			// Each drawing object gets a new parser, so no state from an earlier object carries
			// over; begin hands it this start tag so it sees its own element.
			this.child = new PictureParser();
			this.child.begin(uri,localName,name,attributes);
		}
		else if( localName.equalsIgnoreCase("graphicFrame") ) {
			this.child = new GraphicFrameParser();
			this.child.begin(uri, localName, name, attributes);
		}
		else if( localName.equalsIgnoreCase("sp") ) {
			this.child = new ShapeParser();
			this.child.begin(uri, localName, name, attributes);
		}
		else if( localName.equalsIgnoreCase("grpSp") ) {
			this.child = new GroupParser();
			this.child.begin(uri, localName, name, attributes);
		}
		else if( localName.equalsIgnoreCase("cxnSp") ) {
			this.child = new ConnectorParser();
			this.child.begin(uri, localName, name, attributes);
		}
		else {
			// Elements not listed above go to the spare child rather than being ignored.
			this.child = this.getSpareChild();
			this.child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		// The result exists only after openResult runs, so it has to be called before handleStart
		// or handleEnd.
		this.result = new com.quaviza.drawing.anchor.AbsoluteAnchor();
	}

	/**
	 * The finished child's result is stored under the closing element's local name. A null result
	 * adds nothing.
	 */
	@Override
	public void handleEnd(final String uri, final String localName, final String name) {
		ElementNode r = this.child.getResult();
		if( r != null )
			this.result.putChild(localName, r);
	}


	@Override
	public void handleText(final char[] ch, final int offset, final int length) {
	}

}
