/*
 * Collects column-width spans for a Sheet and exports them as a JSON array of width/span objects
 * or as a map from 1-based column number to width. Both exports return null until a span has been
 * added.
 */
package com.quaviza.sheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnLayout {

	private List spans;

	final Sheet sheet;

	public ColumnLayout(Sheet sheet) {
		this.sheet = sheet;
	}

	/**
	 * Rejects negative widths and counts below one; the list is created lazily on the first
	 * accepted span.
	 */
	final boolean addSpan(float width, int index) {
		if (width < 0 || index <= 0)
			return false;
		if (spans == null)
			spans = new ArrayList();
		spans.add(new ColumnSpec(sheet, width, index));
		return true;
	}

	final JSONArray toJsonArray() {
		JSONArray ss = null;
		if (spans != null && !spans.isEmpty()) {
			ss = new JSONArray();
			Iterator it = spans.iterator();
			while (it.hasNext()) {
				ColumnSpec spec = (ColumnSpec) it.next();
				JSONObject obj = new JSONObject();
				try {
					obj.put("width", spec.width);
					obj.put("span", spec.index);
					ss.put(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return ss;
	}

	public HashMap toColumnMap() {
		HashMap map = null;
		if (spans != null && !spans.isEmpty()) {
			map = new HashMap();
			// Columns are numbered consecutively across spans in insertion order; for spans (20.0,
			// 2) and (35.0, 1) the map is {1=20.0, 2=20.0, 3=35.0}.
			int col = 1;
			Iterator it = spans.iterator();
			while (it.hasNext()) {
				ColumnSpec spec = (ColumnSpec) it.next();
				for (int i = 0; i < spec.index; i++)
					map.put(Integer.valueOf(col++), Float.valueOf(spec.width));
			}
		}
		return map;
	}
}
