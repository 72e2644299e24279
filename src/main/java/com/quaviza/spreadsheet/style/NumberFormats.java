/*
 * Maps number format ids to format strings; the map is filled through addFormat and read through
 * getFormat.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

import java.util.HashMap;
import java.util.Map;

public class NumberFormats extends ElementNode {
	
	/**
	 * Created on the first addFormat call and null until then, which getFormat treats as no
	 * formats. Adding an id that is already present replaces its earlier format.
	 */
	public Map formats = null;
	
	public NumberFormats() {
	    super();
    }

	public void addFormat(String id, String format) {
		if (formats == null) {
			formats = new HashMap();
		}
		formats.put(id, format);
	}
	
	public String getFormat(String id) {
		if (formats == null) return null;
		return (String)formats.get(id);
	}

}
