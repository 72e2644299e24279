/*
 * Keeps strings added to a workbook's shared string table, by index, and appends them to the sst
 * XML on save. putString records or replaces a string, and getItem wraps an added string in a
 * TextRun holding one t child. setCounts supplies the original totals, which save raises by the
 * number of added strings.
 */
package com.quaviza.sheet.modify;

import com.quaviza.drawing.WorkBookProvider;
import com.quaviza.text.rich.Text;
import com.quaviza.text.rich.TextRun;
import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.TranscodeException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The strings added to the shared string table since it was loaded, by index.
 */
public class StringTable {
	/**
	 * A TreeMap, so save appends the items in ascending index order.
	 */
	private TreeMap added = new TreeMap();
	/**
	 * -1 until setCounts runs; save then counts from 0.
	 */
	private int totalCount = -1;
	private int uniqueCount = -1;

	public void setCounts(int total, int unique) {
		totalCount = total;
		uniqueCount = unique;
	}

	public void putString(int index, String text) {
		added.put(index, text);
	}

	public TextRun getItem(int index) {
		String value = (String) added.get(index);
		if (value == null)
			return null;
		TextRun je = new TextRun();
		Text text = new Text();
		text.value = value;
		je.putChild("t", text);
		return je;
	}

	public boolean isModified() {
		return !added.isEmpty();
	}

	/**
	 * Appends the added strings to the sst element and raises its counts.
	 */
	public boolean save(OutputStream os, VTDNav nav, AutoPilot ap) throws XPathParseException, XPathEvalException,
			ModifyException, NavException, TranscodeException, IOException {
		// Returns false and writes nothing when there is no navigator or no sst root.
		if (nav == null || ap == null)
			return false;
		ap.selectXPath("/sst");
		if (ap.evalXPath() == -1)
			return false;
		XMLModifier xm = new XMLModifier(nav);
		// With total 10, unique 8 and two added strings, count becomes 12 and uniqueCount 10; an
		// attribute missing from sst stays missing.
		int count = added.size();
		int ix = nav.getAttrVal("count");
		if (ix != -1)
			xm.updateToken(ix, String.valueOf(Math.max(totalCount, 0) + count));
		ix = nav.getAttrVal("uniqueCount");
		if (ix != -1)
			xm.updateToken(ix, String.valueOf(Math.max(uniqueCount, 0) + count));
		StringBuilder items = new StringBuilder();
		for (Iterator it = added.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// xml:space="preserve" keeps leading and trailing spaces; the text goes through
			// WorkBookProvider.escapeXml first.
			items.append("<si><t xml:space=\"preserve\">")
					.append(WorkBookProvider.escapeXml((String) entry.getValue()))
					.append("</t></si>");
		}
		// All new si items go just before </sst>, after the existing ones.
		xm.insertBeforeTail(items.toString());
		xm.output(os);
		return true;
	}
}
