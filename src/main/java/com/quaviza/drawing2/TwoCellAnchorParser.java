/*
 * Builds an AnchorSpan from a twoCellAnchor element, which is placed between two cell markers. The
 * from and to children each get a separate MarkerParser that produces a CellMarker. The pic,
 * graphicFrame, sp, grpSp and cxnSp children go to their own parsers, and any other child goes to
 * the spare child. handleEnd stores each non-null child result under the local name passed in, so
 * the from and to markers sit under different names.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class TwoCellAnchorParser extends ElementHandler {

	public TwoCellAnchorParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {
		// Matching ignores case, and a new MarkerParser for each marker keeps the from and to
		// results separate.
		if( localName.equalsIgnoreCase("from") ) {
			this.child = new MarkerParser();
			this.child.begin(uri, localName, name, attributes);
		}
		else if( localName.equalsIgnoreCase("to") ) {
			this.child = new MarkerParser();
			this.child.begin(uri, localName, name, attributes);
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
		this.result = new com.quaviza.drawing.anchor.AnchorSpan();
	}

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
