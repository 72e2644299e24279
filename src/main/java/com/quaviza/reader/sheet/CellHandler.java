/*
 * Builds one Cell node from a c element of worksheet XML: openResult creates the cell and copies
 * its attributes, handleStart picks a handler for each nested element, and handleEnd stores what
 * that handler built on the cell under the element's local name.
 */
package com.quaviza.reader.sheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.worksheet.Cell;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName CellHandler
 * @Description: 单元格
 */
 
public class CellHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		// A v element gets its own CellValueHandler, so the text it collects ends up on the cell
		// under the key "v".
		if (localName.equalsIgnoreCase("v")) {		
			child = new CellValueHandler();
			child.begin(uri, localName, name, attributes);
		} else if (localName.equalsIgnoreCase("f")==true||localName.equalsIgnoreCase("is")==true) {
		} else {
			// Any other element, apart from f and is, which start no child at all, is passed to
			// the spare child handler.
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
			result = new Cell();
			String r = attributes.getValue("r");
			String s = attributes.getValue("s");
			String t = attributes.getValue("t");
			String cm = attributes.getValue("cm");
			String vm = attributes.getValue("vm");
			String ph = attributes.getValue("ph");
			// Each attribute is copied only when present, so a cell with no t keeps no type entry
			// at all.
			if (r != null) result.putAttribute("r",r);		
			if (s != null) result.putAttribute("s",s);
			if (t != null) result.putAttribute("t",t);
			if (cm != null) result.putAttribute("cm",cm);
			if (vm != null) result.putAttribute("vm",vm);
			if (ph != null) result.putAttribute("ph",ph);		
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
