/*
 * Builds a GraphicData node. A graphicData child is handed to ChartParser and anything else to the
 * spare child. Each non-null child result is stored under the local name passed to handleEnd.
 * Within this package GraphicFrameParser starts it for a graphic element, so the chain from frame
 * to graphic to graphicData leads to the chart lookup in ChartParser.
 */
package com.quaviza.drawing2;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class GraphicDataParser extends ElementHandler {

	public GraphicDataParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {

		if( localName.equalsIgnoreCase("graphicData") ) {
			this.child = new ChartParser();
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
		this.result = new com.quaviza.drawing.anchor.GraphicData();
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
