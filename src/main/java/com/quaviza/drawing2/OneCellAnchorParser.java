/*
 * Builds a OneCellAnchor from a oneCellAnchor element. The from child goes to MarkerParser, each
 * drawable element (pic, graphicFrame, sp, grpSp, cxnSp) goes to its own parser, and anything else
 * goes to the spare child. handleEnd stores each non-null child result under the local name passed
 * in. Unlike TwoCellAnchorParser there is no to branch, and the extent comes from the ext element
 * instead of a second marker.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class OneCellAnchorParser extends ElementHandler {

	public OneCellAnchorParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {
		if( localName.equalsIgnoreCase("from") ) {
			this.child = new MarkerParser();
			this.child.begin(uri, localName, name, attributes);
		}
		else if( localName.equalsIgnoreCase("ext") ) {
			// ext starts no child handler: a plain ElementNode is put under ext directly, carrying
			// cx and cy only when each is present, so cx 914400 alone yields a node with just cx.
			ElementNode e = new ElementNode();

			String cx = attributes.getValue("cx");
			String cy = attributes.getValue("cy");
			if ( cx != null ) e.putAttribute("cx", cx);
			if ( cy != null ) e.putAttribute("cy", cy);
			
			result.putChild( "ext", e);
		}
		else if( localName.equalsIgnoreCase("pic") ) {
			this.child = new PictureParser();
			this.child.begin(uri, localName, name, attributes);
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
			this.child = this.getSpareChild();
			this.child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		this.result = new com.quaviza.drawing.anchor.OneCellAnchor();
	}

	@Override
	public void handleEnd(final String uri, final String localName, final String name) {
		ElementNode r = this.child.getResult();
		if (r != null)
			this.result.putChild(localName, r);
	}

	@Override
	public void handleText(final char[] ch, final int offset, final int length) {
	}

}
