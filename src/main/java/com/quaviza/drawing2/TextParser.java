/*
 * MarkerParser uses it for col, colOff, row and rowOff. handleStart is not overridden and
 * handleEnd does nothing, so the collected text is the whole result.
 */
package com.quaviza.drawing2;

import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects an element's character data into the value of a TextValue.
 */
public class TextParser extends ElementHandler {

	public TextParser() {
		super();
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		this.result = new com.quaviza.drawing.anchor.TextValue();
	}

	@Override
	public void handleEnd(final String uri, final String localName, final String name) {
	}

	@Override
	public void handleText(final char[] ch, final int offset, final int length) {
		// SAX may split one element's text across several calls, so the chunks are joined: 12 and
		// then 7 become 127.
		String str = new String( ch, offset, length );
		if( result.value == null )
			result.value = str;
		else
			result.value = result.value.concat( str );
	}

}
