/*
 * Builds one Row node from a row element: openResult copies its attributes, each c element is
 * parsed by a fresh CellHandler, and handleEnd attaches each finished cell to the row.
 */
package com.quaviza.reader.sheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.worksheet.Row;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName RowHandler
 * @Description: 行
 */
public class RowHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("c")) {
			child = new CellHandler();
			child.begin(uri, localName, name, attributes);
		} else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		 result = new Row();
		 String r = attributes.getValue("r");
		 String s = attributes.getValue("s");
		 String ht = attributes.getValue("ht");
		 String hidden = attributes.getValue("hidden");
		 String customFormat = attributes.getValue("customFormat");
		 if (r != null) result.putAttribute("r",r);	
		 if (s != null) result.putAttribute("s",s);	
		 if (ht != null) result.putAttribute("ht",ht);
		 // hidden and customFormat become "1" when written as "true" or "1" in any case, and other
		 // values such as "0" drop the attribute; r, s and ht are copied as written.
		 if (hidden != null && (hidden.equalsIgnoreCase("true")||hidden.equalsIgnoreCase("1"))) {
			 result.putAttribute("hidden", "1");
		 }
		 if (customFormat != null && (customFormat.equalsIgnoreCase("true")||customFormat.equalsIgnoreCase("1"))) {
			 result.putAttribute("customFormat", "1");
		 }
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode node = child.getResult();
		if (node != null) {
			result.addChild(node);
			// Besides being appended in order, every cell is put under the fixed key
			// KEY_ROW_MAXCELL, so the last put is the last cell read in the row.
			result.putChild("KEY_ROW_MAXCELL", node);
		}
	}
}
