/*
 * Builds one Fill node by handing its content to PatternFillHandler or GradientFillHandler,
 * depending on the child element name. Anything else goes to the spare handler. The fill element's
 * own attributes are ignored, and handleEnd stores the child's non-null result under the child's
 * local name, such as patternFill.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Fill;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class FillHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("patternFill")) {
			child = new PatternFillHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("gradientFill")) {
			child = new GradientFillHandler();
			child.begin(uri, localName, name, attributes);
		}
		else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void handleText(char[] buffer, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new Fill();
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
