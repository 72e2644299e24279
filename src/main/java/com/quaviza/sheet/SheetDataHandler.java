package com.quaviza.sheet;

import com.IxraNia.SheetListener;
import com.IxraNia.SheetSelectionListener;
import com.quaviza.drawing.anchor.DrawingPart;
import com.quaviza.drawing.anchor.DrawingRelations;
import com.quaviza.opc.ElementNode;
import com.quaviza.opc.PartRegistry;
import com.quaviza.text.rich.TextContainer;
import com.quaviza.text.rich.TextRun;
import com.quaviza.worksheet.CellRange;
import com.quaviza.worksheet.CellRangeList;
import com.quaviza.worksheet.Column;
import com.quaviza.worksheet.Group;
import com.quaviza.worksheet.LinkResolver;
import com.quaviza.worksheet.Row;
import com.quaviza.worksheet.Sheets;
import com.quaviza.worksheet.Table;
import com.quaviza.worksheet.Worksheet;
import com.quaviza.xlsx.parse.SheetParseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The html engine: turns the parsed workbook into a page for the WebView and each sheet, as the
 * parser delivers its rows, into JSON parts that JsCallService hands to the page's script.
 */
public class SheetDataHandler extends SheetParseListener {
	/**
	 * Stays -1 unless prepare records WORKBOOK_NOT_FOUND or IO_ERROR.
	 */
	public int errorCode = -1;
	public volatile boolean pagesGenerated = false;
	private SheetListener listener = null;
	private SheetSelectionListener selectionListener = null;
	/**
	 * Scales column widths, row heights and the page's initial-scale; setZoom ignores values that
	 * are not positive, so zoom never becomes 0.
	 */
	private float zoom = 1;
	private String outputDir = "";
	private PartRegistry registry = null;
	private String pageUrl = null;
	/**
	 * Sheet number, starting at 1, to sheet name, kept in workbook order for callers of
	 * getPageMap.
	 */
	private final LinkedHashMap pageMap = new LinkedHashMap();
	private final HashMap sheets = new HashMap();
	/**
	 * Sheet number to LoadState; a sheet with no entry was never listed by prepare.
	 */
	private final HashMap states = new HashMap();
	/**
	 * Sheet number to its escaped JSON parts, one for each onTable call, in arrival order.
	 */
	private final HashMap parts = new HashMap();
	/**
	 * Sheet number to the count of parts already sent; the next send starts at that index.
	 */
	private final HashMap sentParts = new HashMap();
	private final HashMap drawings = new HashMap();
	/**
	 * The loaded Worksheet of each started sheet, kept so onTable can look up merged ranges.
	 */
	private final HashMap worksheets = new HashMap();

	public void setListener(SheetListener l) {
		listener = l;
	}

	public void setSelectionListener(SheetSelectionListener l) {
		selectionListener = l;
	}

	public void setZoom(float z) {
		if (z > 0) {
			zoom = z;
		}
	}

	public void setOutputDir(String dir) {
		outputDir = dir;
	}

	public void setPartRegistry(PartRegistry r) {
		registry = r;
	}

	public Map getPageMap() {
		return pageMap;
	}

	/**
	 * Lists the sheets and writes the page that loads the extracted script library.
	 */
	public void prepare() {
		pageMap.clear();
		com.quaviza.worksheet.Workbook workbook = registry.getWorkbook();
		Sheets list = workbook != null ? workbook.getSheets() : null;
		// A missing workbook, or one with no sheets, sets the error and writes no page, so getHtml
		// stays null.
		if (list == null || list.childList == null || list.childList.isEmpty()) {
			errorCode = ErrorCodes.WORKBOOK_NOT_FOUND;
			return;
		}
		int index = 1;
		for (Iterator it = list.childList.iterator(); it.hasNext(); index++) {
			com.quaviza.worksheet.Sheet s = (com.quaviza.worksheet.Sheet) it.next();
			pageMap.put(index, s.getName());
			states.put(index, LoadState.TODO);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">");
		sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=").append(zoom).append("\">");
		// Every .css and .js file under outputDir/JsLibrarys is linked by relative path, in
		// whatever order listFiles returns them.
		File[] library = new File(outputDir, "JsLibrarys").listFiles();
		if (library != null) {
			for (File f : library) {
				if (f.getName().endsWith(".css")) {
					sb.append("<link rel=\"stylesheet\" href=\"JsLibrarys/").append(f.getName()).append("\">");
				} else if (f.getName().endsWith(".js")) {
					sb.append("<script src=\"JsLibrarys/").append(f.getName()).append("\"></script>");
				}
			}
		}
		// The empty sheets div is the container the page's scripts fill in.
		sb.append("</head><body><div id=\"sheets\"></div></body></html>");
		File page = new File(outputDir, "xlsx2html.html");
		try {
			FileOutputStream out = new FileOutputStream(page);
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
			// Set only after the page has been written, so a failed write leaves getHtml returning
			// null.
			pageUrl = "file://" + page.getAbsolutePath();
		} catch (Exception e) {
			errorCode = ErrorCodes.IO_ERROR;
			if (listener != null) {
				listener.onError(ErrorCodes.GENERAL_ERROR, "write page failed", e);
			}
		}
	}

	public String getHtml() {
		return pageUrl;
	}

	@Override
	public void onSheetStart(int sheetIndex, LinkResolver resolver) {
		Sheet sheet = new Sheet();
		// Without a worksheet, the sheet is still registered, with default sizes, so the later
		// calls find it.
		Worksheet ws = resolver != null ? resolver.getWorkbook() : null;
		if (ws != null) {
			ws.load();
			// Points times 4/3 gives pixels, then zoom applies: a 15 pt default is 20 px at zoom
			// 1.
			sheet.setDefaultRowHeight(ws.getDefaultRowHeight() * 4 / 3 * zoom);
			HashMap widths = new HashMap();
			Group cols = ws.getCols();
			if (cols != null && cols.childList != null) {
				for (Iterator it = cols.childList.iterator(); it.hasNext();) {
					Column c = (Column) it.next();
					String w = c.getAttribute("width");
					// Each col element covers min to max, capped at 16384 columns; an element with
					// no width attribute is skipped.
					for (int i = c.getMin(); w != null && i <= c.getMax() && i - c.getMin() < 16384; i++) {
						// Example: a width of 8.43 gives 8.43 * 7 + 5 = 64.01 px at zoom 1.
						float px = (Float.parseFloat(w) * 7 + 5) * zoom;
						widths.put(i, px);
						sheet.setColumnWidth(px, i);
					}
				}
			}
			sheet.setColumnWidths(widths);
			if (ws.hiddenCols != null) {
				sheet.setHiddenCols(ws.hiddenCols);
			}
			sheet.setMaxColumns(ws.getMaxCol());
			if (ws.getDrawing() != null) {
				// Kept for loadDrawings; a sheet with no drawing gets no entry.
				drawings.put(sheetIndex, ws.getDrawing());
			}
			worksheets.put(sheetIndex, ws);
		}
		// The Sheet is published only once it is fully set up, under the same lock loadCommon
		// reads it with.
		synchronized (this) {
			sheets.put(sheetIndex, sheet);
			parts.put(sheetIndex, new ArrayList());
			states.put(sheetIndex, LoadState.PARSING);
		}
	}

	@Override
	public boolean shouldFlush(int sheetIndex, int maxRow) {
		return true;
	}

	@Override
	public void onTable(int sheetIndex, Table rows) {
		Sheet sheet = (Sheet) sheets.get(sheetIndex);
		// A batch for a sheet that never started, or one with no rows, is dropped.
		if (sheet == null || rows.childList == null) {
			return;
		}
		Worksheet ws = (Worksheet) worksheets.get(sheetIndex);
		CellRangeList merges = ws != null ? ws.getMergeCells() : null;
		int maxRow = 0;
		for (Iterator it = rows.childList.iterator(); it.hasNext();) {
			Row row = (Row) it.next();
			int r = row.getRowIndex();
			maxRow = Math.max(maxRow, r);
			if (row.getHeight() != null) {
				sheet.setRowHeight(r, Float.parseFloat(row.getHeight()) * 4 / 3 * zoom);
			}
			// Called for every row, including rows that have no cells.
			sheet.addBlankCell(r);
			if (row.childList == null) {
				continue;
			}
			for (Iterator ci = row.childList.iterator(); ci.hasNext();) {
				com.quaviza.worksheet.Cell src = (com.quaviza.worksheet.Cell) ci.next();
				Cell cell = new Cell(sheet, r, src.getColumn(), 1, 1, null, null);
				CellRange merge = findMerge(merges, r, cell.col);
				// Only the top-left cell of a merge is drawn, spanning the range: rows 2 to 3 and
				// columns 1 to 4 give it rowSpan 2 and colSpan 4, and the other cells of the range
				// that appear in the data are hidden.
				if (merge != null) {
					if (merge.getRowMin() != r || merge.getColMin() != cell.col) {
						cell.visible = false;
					} else {
						cell.rowSpan = merge.getRowMax() - merge.getRowMin() + 1;
						cell.colSpan = merge.getColMax() - merge.getColMin() + 1;
					}
				}
				String text = cellText(src);
				if (text != null && text.length() > 0) {
					cell.addRun(text, null);
					// Numbers, booleans and every other non-text type are right-aligned; shared,
					// formula and inline strings keep the default.
					if (!"s".equals(src.getType()) && !"str".equals(src.getType()) && !"inlineStr".equals(src.getType())) {
						cell.align = Alignment.RIGHT;
					}
				}
				sheet.putCell(cell);
			}
		}
		// maxRow is the largest row of this batch only.
		sheet.setMaxRows(maxRow);
		// Escaped so the JSON can go inside a quoted script string.
		String data = escape(sheet.toJsonData().toString());
		synchronized (this) {
			((ArrayList) parts.get(sheetIndex)).add(data);
		}
		// The rows of this batch are not kept once they have been serialised into their part.
		sheet.rows = null;
	}

	@Override
	public void onSheetEnd(int sheetIndex, LinkResolver resolver) {
		synchronized (this) {
			// DONE lets loadSheetData return 2 once it has sent the remaining parts.
			states.put(sheetIndex, LoadState.DONE);
		}
		// Progress is reported only when the selection listener also implements ProgressListener.
		if (selectionListener instanceof ProgressListener) {
			((ProgressListener) selectionListener).onProgress(sheetIndex);
		}
		// The first sheet is selected as soon as it has been fully parsed.
		if (sheetIndex == 1 && selectionListener != null) {
			selectionListener.onSheetSelected(1);
		}
	}

	/**
	 * Sends the sheet's columns and row heights once the parser has started on it; false until
	 * then, so the task is tried again.
	 */
	public boolean loadCommon(int sheetIndex, JsCallService service) {
		Sheet sheet;
		synchronized (this) {
			sheet = (Sheet) sheets.get(sheetIndex);
			if (sheet == null) {
				return states.get(sheetIndex) == null;
			}
		}
		service.onCommonReady(sheetIndex, escape(sheet.toJsonInfo().toString()));
		// Reset to 0 so the SHEETDATA task queued next starts from the first part.
		sentParts.put(sheetIndex, 0);
		service.queue.offer(new JsCallTask(service, sheetIndex, JsCallType.SHEETDATA));
		return true;
	}

	/**
	 * Sends the row parts not yet sent. Returns 0 while the sheet is still being read, 2 once every
	 * part has gone and 1 for a sheet that does not exist.
	 */
	public int loadSheetData(int sheetIndex, int part, JsCallService service) {
		ArrayList list;
		boolean done;
		int sent;
		synchronized (this) {
			list = (ArrayList) parts.get(sheetIndex);
			if (list == null) {
				// parts is created in onSheetStart, so a sheet the parser has not reached yet also
				// returns 1.
				return 1;
			}
			// done and the copy are taken under one lock, so when done is true the copy already
			// holds every part added before onSheetEnd.
			done = states.get(sheetIndex) == LoadState.DONE;
			// A count stored by loadCommon or an earlier call wins; the part argument applies only
			// when there is none.
			sent = sentParts.containsKey(sheetIndex) ? ((Integer) sentParts.get(sheetIndex)).intValue() : part;
			// Copied so the sending below runs outside the lock while onTable goes on appending
			// parts.
			list = new ArrayList(list);
		}
		for (; sent < list.size(); sent++) {
			service.onSheetDataReady(sheetIndex, sent, (String) list.get(sent));
		}
		// Example: after parts 0 to 2 have been sent and two more arrive, the next call sends
		// parts 3 and 4.
		sentParts.put(sheetIndex, sent);
		return done ? 2 : 0;
	}

	/**
	 * Sends the sheet's pictures with their anchors; returns false when there is nothing more to
	 * wait for.
	 */
	public boolean loadDrawings(int sheetIndex, JsCallService service) {
		// Only sheets whose worksheet had a drawing have an entry here.
		DrawingRelations relations = (DrawingRelations) drawings.get(sheetIndex);
		DrawingPart part = relations != null ? relations.getDrawing() : null;
		if (part == null || part.childList == null) {
			return false;
		}
		JSONArray array = new JSONArray();
		for (Iterator it = part.childList.iterator(); it.hasNext();) {
			ElementNode anchor = (ElementNode) it.next();
			DrawingAnchor da = new DrawingAnchor(this);
			// Every anchor is sent as a two-cell picture anchor.
			da.anchorType = AnchorType.twoCellAnchor;
			da.kind = DrawingKind.pic;
			ElementNode from = anchor != null ? anchor.getChild("from") : null;
			ElementNode to = anchor != null ? anchor.getChild("to") : null;
			if (from == null || to == null) {
				continue;
			}
			// Zero-based row and column become one-based: row 0, column 2 gives fromRow 1, fromCol
			// 3.
			da.fromRow = intOf(from.getChild("row")) + 1;
			da.fromCol = intOf(from.getChild("col")) + 1;
			da.toRow = intOf(to.getChild("row")) + 1;
			da.toCol = intOf(to.getChild("col")) + 1;
			// The first embed attribute found anywhere in the anchor's subtree, searched
			// depth-first.
			da.picUrl = findAttribute(anchor, "embed");
			try {
				JSONObject json = da.toJson();
				// Anchors with no picture, or whose JSON fails to build, are left out.
				if (json != null && da.picUrl != null) {
					array.put(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (array.length() > 0) {
			service.onDrawingDataReady(sheetIndex, escape(array.toString()));
		}
		// Always false, whether or not anything was sent.
		return false;
	}

	private static int intOf(ElementNode node) {
		try {
			// A missing node, a missing value or text that is not a number all give 0.
			return node != null && node.value != null ? Integer.parseInt(node.value.trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String findAttribute(ElementNode node, String key) {
		if (node == null) {
			return null;
		}
		// The node's own attribute comes first, then each child's subtree in childrenByName order;
		// the first match wins.
		String v = node.getAttribute(key);
		if (v != null) {
			return v;
		}
		if (node.childrenByName != null) {
			for (Object child : node.childrenByName.values()) {
				v = findAttribute((ElementNode) child, key);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private static CellRange findMerge(CellRangeList merges, int row, int col) {
		if (merges == null || merges.childList == null) {
			return null;
		}
		// A linear scan over every range for each cell; bounds are computed again on every lookup,
		// and the first range that contains the cell is returned.
		for (Iterator it = merges.childList.iterator(); it.hasNext();) {
			CellRange range = (CellRange) it.next();
			range.computeBounds();
			if (row >= range.getRowMin() && row <= range.getRowMax() && col >= range.getColMin() && col <= range.getColMax()) {
				return range;
			}
		}
		return null;
	}

	private String cellText(com.quaviza.worksheet.Cell cell) {
		String type = cell.getType();
		String value = cell.getValue();
		// A cell with no value gets no text at all.
		if (value == null) {
			return null;
		}
		if ("s".equals(type)) {
			TextContainer strings = registry.getSharedStrings();
			TextRun item = null;
			try {
				// The value is an index into the shared strings; a bad index or a missing table
				// gives no text.
				item = strings != null ? strings.getRun(Integer.parseInt(value.trim())) : null;
			} catch (NumberFormatException e) {
			}
			return item != null ? runText(item) : null;
		}
		if ("b".equals(type)) {
			// Only "1" reads as TRUE; any other value reads as FALSE.
			return "1".equals(value) ? "TRUE" : "FALSE";
		}
		if ("n".equals(type)) {
			try {
				// Trailing zeros are stripped and exponents written out: "1.50" becomes "1.5" and
				// "1E+3" becomes "1000"; a value that does not parse is returned as stored.
				return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
			} catch (NumberFormatException e) {
				return value;
			}
		}
		// Every other type, such as inline or formula strings, is shown as stored.
		return value;
	}

	private static String runText(ElementNode item) {
		// A plain t child wins; otherwise the t text of each rich run is joined in order, and an
		// item with neither gives "".
		ElementNode t = item.getChild("t");
		if (t != null) {
			return t.value;
		}
		StringBuilder sb = new StringBuilder();
		if (item.childList != null) {
			for (Iterator it = item.childList.iterator(); it.hasNext();) {
				ElementNode run = (ElementNode) it.next();
				ElementNode rt = run != null ? run.getChild("t") : null;
				if (rt != null && rt.value != null) {
					sb.append(rt.value);
				}
			}
		}
		return sb.toString();
	}

	private static String escape(String s) {
		String quoted = JSONObject.quote(s);
		// Drops the surrounding quotes JSONObject.quote adds, leaving only the escaped contents:
		// a"b becomes a\"b.
		return quoted.substring(1, quoted.length() - 1);
	}
}
