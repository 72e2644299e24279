/*
 * Builds a BlipReference for a blipFill element. A blip child goes to BlipParser and any other
 * child to the spare child. On handleEnd a non-null child result is stored under the local name
 * passed in.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class BlipFillParser extends ElementHandler {

	public BlipFillParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {
		// Matching ignores case, so Blip and BLIP are routed the same way.
		if( localName.equalsIgnoreCase("blip") ) {
			this.child = new BlipParser();
			this.child.begin(uri,localName,name,attributes);
		}
		else {
			this.child = this.getSpareChild();
			this.child.begin(uri,localName,name,attributes);
		}
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		this.result = new com.quaviza.drawing.anchor.BlipReference();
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
