/*
 * Reads a styles part into a Styles node: handleStart gives numFmts, fonts, fills, borders,
 * cellXfs and colors each a new handler of their own, and handleEnd stores any non-null result
 * under the element's local name, so the fonts list is found under "fonts".
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Styles;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName StylesHandler
 * @Description: 解析styles.xml
 */
public class StylesHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("numFmts")) {
			child = new NumFmtsHandler(); 
			child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("fonts")) {
			child = new FontsHandler();
			child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("fills")) {
			child = new FillsHandler();
			child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("borders")) {
			child = new BordersHandler();
			child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("cellXfs")) {
			// cellXfs is parsed by CellStyleXfsHandler, and its result is stored under the key
			// "cellXfs".
			child = new CellStyleXfsHandler(); 
			child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("colors")) {
			child = new ColorsHandler();
			child.begin(uri, localName, name, attributes);
		} else {
			// Any other element, cellStyleXfs included, goes to the spare child handler.
			child = getSpareChild(); 
			child.begin(uri, localName, name, attributes);
		}
	}
 
	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
			result = new Styles();  
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode node = child.getResult(); 
		if (node != null) {
				result.putChild(localName, node); 
		}
	}
}
