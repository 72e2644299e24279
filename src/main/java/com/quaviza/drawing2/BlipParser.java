/*
 * Turns a blip element's attributes into an EmbedReference in openResult, and handleStart starts
 * no handler for the element's own children. The embed and link attributes are looked up in the
 * relationship namespace given by RelationshipConstants, while cstate is read by its qualified
 * name.
 */
package com.quaviza.drawing2;

import com.IxraNia.XLSXReader;
import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;
import com.quaviza.xlsx.parse.XlsxParser;

import org.xml.sax.Attributes;

public class BlipParser extends ElementHandler {

	public BlipParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		com.quaviza.drawing.anchor.EmbedReference pv = new com.quaviza.drawing.anchor.EmbedReference();
		
		String v = attributes.getValue( com.quaviza.drawing.anchor.RelationshipConstants.getNamespace( com.quaviza.drawing.anchor.RelationshipConstants.namespaceIndex ), "embed");
		// Without an embed attribute the reference gets no embed entry at all.
		if( v != null ) {
			// in local mode the relationship id is kept, otherwise it is resolved
			if( XLSXReader.localMode ) {
				pv.putAttribute("embed", v );
			}
			else {
				// Outside local mode, XlsxParser.extractImage maps the relationship id to the
				// string that is stored; when it returns null the embed entry is left out.
				String url = XlsxParser.extractImage( v );
				if( url != null )
					pv.putAttribute("embed", url );
			}
		}

		v = attributes.getValue( com.quaviza.drawing.anchor.RelationshipConstants.getNamespace( com.quaviza.drawing.anchor.RelationshipConstants.namespaceIndex ), "link");
		// The link value is stored as read, without any lookup in either mode.
		if( v != null )
			pv.putAttribute("link", v );
		
		v = attributes.getValue("cstate");
		if( v != null )
			pv.putAttribute("cstate", v );

		this.result = pv;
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
