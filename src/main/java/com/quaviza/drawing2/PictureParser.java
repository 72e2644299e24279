/*
 * Builds a BlipFillHolder for a pic element. Only a blipFill child is parsed specially, through
 * BlipFillParser, and everything else goes to the spare child. handleEnd stores a non-null child
 * result under the local name passed in, linking pic to blipFill to blip and then to the
 * EmbedReference.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class PictureParser extends ElementHandler {

	public PictureParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {
		if( localName.equalsIgnoreCase("blipFill") ) {
			this.child = new BlipFillParser();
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
		this.result = new com.quaviza.drawing.anchor.BlipFillHolder();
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
