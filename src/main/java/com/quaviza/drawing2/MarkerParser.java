/*
 * Builds a CellMarker for a from or to element. The col, colOff, row and rowOff children each get
 * a fresh TextParser that collects their text, and other children go to the spare child. handleEnd
 * stores a non-null child result under the local name passed in. For example, a col element
 * containing 3 gives a TextValue whose value is the string 3, kept as text with no numeric
 * parsing.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class MarkerParser extends ElementHandler {

	public MarkerParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {
		if( localName.equalsIgnoreCase("col") ) {
			this.child = new TextParser();
			this.child.begin(uri,localName,name,attributes);
		}
		else if( localName.equalsIgnoreCase("colOff") ) {
			this.child = new TextParser();
			this.child.begin(uri,localName,name,attributes);
		}
		else if( localName.equalsIgnoreCase("row") ) {
			this.child = new TextParser();
			this.child.begin(uri,localName,name,attributes);
		}
		else if( localName.equalsIgnoreCase("rowOff") ) {
			this.child = new TextParser();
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
		this.result = new com.quaviza.drawing.anchor.CellMarker();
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
