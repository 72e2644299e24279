/*
 * Collects the character data of a v element into a single CellValue; CellHandler hands v elements
 * to this handler.
 */
package com.quaviza.reader.sheet;

import com.quaviza.worksheet.CellValue;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName CellValueHandler
 * @Description: cell value
 */

public class CellValueHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		 result = new CellValue();
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
		String value = new String(ch, start, length);
		// SAX may split one text node over several calls, so the chunks are joined; for example,
		// "12" then "3.5" give "123.5".
		if (result.value == null) {
			result.value = value; 
		} else {
			result.value = result.value.concat(value); 
		}
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
	}
}
