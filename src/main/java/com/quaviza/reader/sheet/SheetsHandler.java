/*
 * Reads the sheets list of workbook XML into a Sheets node, making one Sheet per sheet element
 * from its name, sheetId, state and relationship id.
 */
package com.quaviza.reader.sheet;

import com.quaviza.opc.OpcUtil;
import com.quaviza.worksheet.Sheet;
import com.quaviza.worksheet.Sheets;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName SheetsHandler
 * @Description: sheet 列表
 */

//<sheets>
//<sheet name="Sheet1" sheetId="10" state="hidden" r:id="rId2"/>
//<sheet name="Sheet6" sheetId="11" r:id="rId5"/>
//</sheets>
public class SheetsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("sheet")) {
			Sheet sheet = new Sheet();
			String _name = attributes.getValue("name");
			String sheetId = attributes.getValue("sheetId");
			// The relationship id is read in the namespace that getNamespaceFor(2) returns and
			// stored under the plain key "id".
			String r = attributes.getValue(OpcUtil.getNamespaceFor(2), "id");
			String state = attributes.getValue("state");
			if (_name != null)sheet.putAttribute("name", _name);
			if (sheetId != null) sheet.putAttribute("sheetId", sheetId);
			if (r != null) sheet.putAttribute("id", r);
			if (state != null) sheet.putAttribute("state", state);
			// Only sheets with no state or with state "visible" are kept, so in the example above
			// Sheet1, marked hidden, is parsed and dropped, while Sheet6 is added.
			if (state == null || state.equalsIgnoreCase("visible")) {
				result.addChild(sheet); 
			}
		} else {
			child = getSpareChild(); 
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
			result = new Sheets();
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {	
	}
}
