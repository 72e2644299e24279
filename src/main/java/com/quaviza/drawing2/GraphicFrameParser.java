/*
 * Builds a GraphicFrame for a graphicFrame element found in an anchor. A graphic child is handed
 * to GraphicDataParser and any other child to the spare child. handleEnd stores a non-null child
 * result under the local name passed in, so the frame holds the graphic subtree that carries the
 * chart reference.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class GraphicFrameParser extends ElementHandler {

	public GraphicFrameParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {

		if( localName.equalsIgnoreCase("graphic") ) {
			this.child = new GraphicDataParser();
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
		this.result = new com.quaviza.drawing.anchor.GraphicFrame();
	}

	@Override
	public void handleEnd(final String uri, final String localName,
			final String name) {
		ElementNode r = this.child.getResult();
		if( r != null )
			this.result.putChild(localName, r);
	}

	@Override
	public void handleText(final char[] ch, final int offset, final int length) {
	}

}
