/*
 * Reads a cols element into a Group holding one Column node per col element, in document order;
 * col elements are handled inline, while any other nested element goes to the spare child handler.
 */
package com.quaviza.reader.sheet;

import com.quaviza.worksheet.Column;
import com.quaviza.worksheet.Group;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName ColsHandler
 * @Description: 列信息
 */
public class ColsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("col")) {
			// min, max, width, style and hidden are copied as written when present.
			Column cell = new Column();
			String min = attributes.getValue("min");
			String max = attributes.getValue("max");
			String width = attributes.getValue("width");
			String style = attributes.getValue("style");
			String hidden = attributes.getValue("hidden");
			String customWidth = attributes.getValue("customWidth");
			if (min != null) cell.putAttribute("min",min);
			if (max != null) cell.putAttribute("max",max);
			if (width != null) cell.putAttribute("width",width);
			if (style != null) cell.putAttribute("style",style);
			if (hidden != null) cell.putAttribute("hidden",hidden);
			// customWidth is normalised: "true" or "1" in any case become "1", while any other
			// value, such as "0" or "false", leaves the attribute out.
			if (customWidth != null && (customWidth.equalsIgnoreCase("true")||customWidth.equalsIgnoreCase("1"))) {
				cell.putAttribute("customWidth", "1");
			}
			result.addChild(cell);
		} else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new Group(); 
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
	}
}
