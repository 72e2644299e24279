/*
 * Builds a ChartGraphic for a graphicData element and fills it only from a chart element it sees.
 * That element's relationship id, read in the RelationshipConstants namespace, either stays as an
 * id attribute or is looked up as a ChartSpace. Other children go to the spare child. handleEnd is
 * empty, so no child result is copied into the ChartGraphic.
 */
package com.quaviza.drawing2;

import com.IxraNia.XLSXReader;
import com.quaviza.drawing.chart.ChartSpace;
import com.quaviza.xlsx.parse.ElementHandler;
import com.quaviza.xlsx.parse.XlsxParser;

import org.xml.sax.Attributes;

public class ChartParser extends ElementHandler {

	public ChartParser() {
		super();
	}

	@Override
	public void handleStart(final String uri, final String localName,
			final String name, final Attributes attributes) {

		if( localName.equalsIgnoreCase("chart") ) {
			String v = attributes.getValue( com.quaviza.drawing.anchor.RelationshipConstants.getNamespace( com.quaviza.drawing.anchor.RelationshipConstants.namespaceIndex ), "id");
			
			// in local mode only the relationship id is kept, otherwise the chart is loaded
			if( XLSXReader.localMode ) {
				result.putAttribute("id", v );
			}
			else {
				// XlsxParser.getTable looks the id up, and a null return leaves the ChartGraphic
				// without a chart child.
				ChartSpace chart = XlsxParser.getTable( v );
				if( chart != null )
					result.putChild("chart", chart);
			}
		}
		else {
			this.child = this.getSpareChild();
			this.child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(final String uri, final String localName,
			final String name, final Attributes attributes) {
		this.result = new com.quaviza.drawing.anchor.ChartGraphic();
	}

	@Override
	public void handleEnd(final String uri, final String localName,
			final String name) {
	}

	@Override
	public void handleText(final char[] ch, final int offset, final int length) {
	}

}
