package com.quaviza.sheet.modify;

import com.quaviza.opc.CellReference;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The cell edits of one row block. Cells read from the XML are noted, so an edit of such a cell
 * rewrites it in place while an edit of a new cell inserts it into its row.
 */
public class ModificationLog {
	private final HashSet existing = new HashSet();
	private final LinkedHashMap records = new LinkedHashMap();

	private static String key(int row, int column) {
		return row + ":" + column;
	}

	public synchronized void noteCell(int row, int column) {
		existing.add(key(row, column));
	}

	/**
	 * A later edit of the same cell replaces the earlier one.
	 */
	public synchronized void record(CellWriter writer) {
		String k = key(writer.rowIndex, writer.columnIndex);
		writer.hasCell = existing.contains(k);
		records.remove(k);
		records.put(k, writer);
	}

	public synchronized boolean isModified() {
		return !records.isEmpty();
	}

	/**
	 * Applies the edits to the document behind nav and writes it to os.
	 */
	public synchronized void save(OutputStream os, VTDNav nav, XMLModifier xm) throws XPathParseException,
			XPathEvalException, ModifyException, NavException, TranscodeException, IOException {
		AutoPilot ap = new AutoPilot(nav);
		// Every lookup sees the unmodified document, so new cells are placed in row and column
		// order and all that land at one place go in there as one insert.
		TreeMap added = new TreeMap();
		for (Iterator it = records.values().iterator(); it.hasNext();) {
			CellWriter writer = (CellWriter) it.next();
			if (!writer.hasCell || !writer.writeCell(xm, nav, ap)) {
				added.put(Long.valueOf(((long) writer.rowIndex << 32) + writer.columnIndex), writer);
			}
		}
		LinkedHashMap inserts = new LinkedHashMap();
		for (Iterator it = added.values().iterator(); it.hasNext();) {
			insertCell((CellWriter) it.next(), nav, ap, inserts);
		}
		for (Iterator it = inserts.entrySet().iterator(); it.hasNext();) {
			Map.Entry insert = (Map.Entry) it.next();
			int at = ((Integer) insert.getKey()).intValue();
			nav.recoverNode(at < 0 ? ~at : at);
			if (at < 0) {
				insertIntoElement(nav, xm, (String) insert.getValue());
			} else {
				xm.insertBeforeElement((String) insert.getValue());
			}
		}
		xm.output(os);
	}

	/**
	 * Queues the cell before the first cell of its row with a higher column, or at the row's end;
	 * a missing row is queued before the first row with a higher number. inserts maps an element's
	 * index to what goes before it, and the index's complement to what goes at its end.
	 */
	private void insertCell(CellWriter writer, VTDNav nav, AutoPilot ap, LinkedHashMap inserts) throws XPathParseException,
			XPathEvalException, NavException {
		String cellXml = writer.toCellXml();
		ap.selectXPath("/worksheet/sheetData/row[@r='" + writer.rowIndex + "']");
		if (ap.evalXPath() != -1) {
			if (nav.toElement(VTDNav.FIRST_CHILD, "c")) {
				do {
					int ix = nav.getAttrVal("r");
					CellReference ref = ix != -1 ? CellReference.parseCellRef(nav.toString(ix)) : null;
					if (ref != null && ref.column > writer.columnIndex) {
						queue(inserts, nav.getCurrentIndex(), cellXml);
						return;
					}
				} while (nav.toElement(VTDNav.NEXT_SIBLING, "c"));
				nav.toElement(VTDNav.PARENT);
			}
			queue(inserts, ~nav.getCurrentIndex(), cellXml);
			return;
		}
		String rowXml = "<row r=\"" + writer.rowIndex + "\">" + cellXml + "</row>";
		ap.selectXPath("/worksheet/sheetData");
		if (ap.evalXPath() == -1) {
			return;
		}
		if (nav.toElement(VTDNav.FIRST_CHILD, "row")) {
			do {
				int ix = nav.getAttrVal("r");
				if (ix != -1 && Integer.parseInt(nav.toString(ix)) > writer.rowIndex) {
					queue(inserts, nav.getCurrentIndex(), rowXml);
					return;
				}
			} while (nav.toElement(VTDNav.NEXT_SIBLING, "row"));
			nav.toElement(VTDNav.PARENT);
		}
		queue(inserts, ~nav.getCurrentIndex(), rowXml);
	}

	/**
	 * Adds xml after what is queued at the place; a new row that is the last row queued there takes
	 * a later cell of the same row before its end tag.
	 */
	private static void queue(LinkedHashMap inserts, int at, String xml) {
		Integer key = Integer.valueOf(at);
		String queued = (String) inserts.get(key);
		String head = xml.substring(0, xml.indexOf('>') + 1);
		if (queued != null && xml.startsWith("<row ") && queued.lastIndexOf("<row ") == queued.lastIndexOf(head)) {
			xml = queued.substring(0, queued.length() - "</row>".length()) + xml.substring(head.length());
		} else if (queued != null) {
			xml = queued + xml;
		}
		inserts.put(key, xml);
	}

	/**
	 * Appends content inside the current element; an empty element such as <row r="3"/> is
	 * written out again with the content in it.
	 */
	private void insertIntoElement(VTDNav nav, XMLModifier xm, String content) throws NavException,
			ModifyException, IOException {
		long fragment = nav.getElementFragment();
		int offset = (int) fragment;
		int length = (int) (fragment >> 32);
		String element = new String(nav.getXML().getBytes(offset, length), "UTF-8");
		if (element.endsWith("/>")) {
			int nameEnd = 1;
			while (nameEnd < element.length() && !Character.isWhitespace(element.charAt(nameEnd))
					&& element.charAt(nameEnd) != '/' && element.charAt(nameEnd) != '>') {
				nameEnd++;
			}
			String name = element.substring(1, nameEnd);
			String expanded = element.substring(0, element.length() - 2) + ">" + content + "</" + name + ">";
			xm.remove();
			xm.insertAfterElement(expanded);
		} else {
			xm.insertBeforeTail(content);
		}
	}
}
