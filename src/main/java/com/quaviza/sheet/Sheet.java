/*
 * Collects a sheet's cells by row and column along with row heights, column widths and hidden
 * columns, and serializes them for the web view. toJsonInfo gives sheet-wide metrics, and
 * toJsonData gives the cell content. Cells sit in nested sorted maps, so rows and cells come out
 * in ascending index order. Before each row is rendered, layoutRow fills every column from 1 to
 * maxColumns and computes the blank widths and overflow flags that Cell uses to let text spill.
 * Because of that, maxColumns and the column widths must be set before rendering.
 */
package com.quaviza.sheet;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sheet {
	private ColumnLayout columnModel = null;
	
	/**
	 * Row index to a TreeMap of column index to Cell, created on first insert; both levels keep
	 * their keys sorted.
	 */
	TreeMap rows = null;
    
    private float defaultRowHeight = 0;
	private int maxRows = 0;
	private int maxColumns = 0;
	private HashSet hiddenCols = null;
    /**
     * Column index to Float width; a missing column counts as 72 in getColumnWidth but 0 in
     * sumColumnWidths.
     */
    private HashMap columnWidths = null;
	private HashMap rowHeights = null;
	private ArrayList mergedRegions = null;
	
	/**
	 * Starts true and nothing in this class changes it, so toJsonData returns toHtml's result.
	 */
	private boolean htmlMode = true;
	private ArrayList breakRows = null;
	
	/**
	 * Puts a 1x1 cell with an empty class at column 1 of the row, replacing any cell already
	 * there.
	 */
	public void addBlankCell(int rowIndex){
		addCell(rowIndex, 1, 1, 1, "", "");
	}
	/**
	 * Half-open range: from 2 to 4 adds columns 2 and 3; unset columns and a null map add 0.
	 */
	public float sumColumnWidths(int from, int to){
		float totalWidth = 0;
		if(columnWidths != null){
			Float f = null;
			for(int i = from; i < to; i++){
				f = (Float)columnWidths.get(i);
				if(f != null){
					totalWidth += f.floatValue();
				}
			}
		}
		return totalWidth;
	}
	/**
	 * Same half-open range, but unset rows use defaultRowHeight: with default 20 and only row 3
	 * set to 30, rows 2 to 5 give 20 + 30 + 20 = 70.
	 */
	public float sumRowHeights(int from, int to){
		float totalHeight = 0;
		for(int i = from; i < to; i++){
			if(rowHeights == null){
				totalHeight += defaultRowHeight;
			}else{
				Float f = (Float)rowHeights.get(i);
				if(f != null){
					totalHeight += f.floatValue();
				}else{
					totalHeight += defaultRowHeight;
				}
			}
		}
		return totalHeight;
	}
	/**
	 * A later cell at the same row and column replaces the earlier one.
	 */
	public void addCell(int row, int col, int rowSpan, int colSpan, String formatString, String alignString){
		if(rows == null){
			rows = new TreeMap();
		}
		TreeMap rowData = null;
		if(rows.containsKey(row)){
			rowData = (TreeMap)rows.get(row);
		}else{
			rowData = new TreeMap();
			rows.put(row, rowData);
		}
		
		Cell c = new Cell(this, row, col, rowSpan, colSpan, formatString, alignString);
		rowData.put(col, c);		
	}
	
	/**
	 * Keyed by the cell's own row and col, so set those before inserting.
	 */
	public void putCell(Cell cell){
		if(rows == null){
			rows = new TreeMap();
		}
		TreeMap rowData = null;
		if(rows.containsKey(cell.row)){
			rowData = (TreeMap)rows.get(cell.row);
		}else{
			rowData = new TreeMap();
			rows.put(cell.row, rowData);
		}
		rowData.put(cell.col, cell);
	}
	
	public void setRowHeight(int index, float h){
		if(rowHeights == null){
			rowHeights = new HashMap();
		}
		rowHeights.put(index, h);
	}
	
	public void addBreakRow(int rowIndex){
		if(breakRows == null){
			breakRows = new ArrayList();
		}
		breakRows.add(rowIndex);
	}

	/**
	 * Creates the column layout on first use and returns whatever its addSpan reports.
	 */
	public boolean setColumnWidth(float width, int index){
		if(columnModel == null){
			columnModel = new ColumnLayout(this);
		}
		return columnModel.addSpan(width, index);
	}
	
	/**
	 * Returns null until setColumnWidth has been called at least once.
	 */
	public HashMap getColumnMap(){
		if(columnModel == null){
			return null;
		}
		
		return columnModel.toColumnMap();
	}
	
	public void setDefaultRowHeight(float h){
		defaultRowHeight = h;
	}
	public void setMaxRows(int num){
		maxRows = num;
	}
	public void setMaxColumns(int num){
		maxColumns = num;
	}
	public void setHiddenCols(HashSet set){
		hiddenCols = set;
	}
	public void setColumnWidths(HashMap map){
		columnWidths = map;
	}
	
	/**
	 * hiddencols is HashSet.toString(), such as "[2, 5]", and is left out when empty; a
	 * JSONException is printed, and the partly filled object is still returned.
	 */
	public JSONObject toJsonInfo(){
		JSONObject json = new JSONObject();
		try{
			json.put("maxrow", maxRows);
			json.put("rowheight", defaultRowHeight);
			
			if(columnModel != null){
				JSONArray ja = columnModel.toJsonArray();
				if(ja != null){
					json.put("cols", ja);
				}
			}
			if(hiddenCols != null && !hiddenCols.isEmpty()){
				json.put("hiddencols", hiddenCols.toString());
			}
		}catch(JSONException jsone){
			jsone.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * Falls back to 72 for columns with no explicit width; Cell's maxwidth is built on this value.
	 */
	final float getColumnWidth(int col){
		float width = 72;
		if(columnWidths != null && columnWidths.containsKey(col)){
			width = ((Float)columnWidths.get(col)).floatValue();
		}
		return width;
	}
	
	/**
	 * Produces data, the concatenated tr markup, and maxrow; each tr starts with a th holding the
	 * row number, followed by a td for each visible cell. With no rows, it returns an empty
	 * object.
	 */
	public JSONObject toHtml() {
		JSONObject json = new JSONObject();
		if (rows == null) {
			return json;
		}
		try { 			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = factory.newDocumentBuilder();
			org.w3c.dom.Document document = db.newDocument();
			org.w3c.dom.Element tr = null;
			org.w3c.dom.Element td = null;
			
			int rowIndex = 0;
			StringBuffer sb = new StringBuffer();
			
			JSONArray arr = new JSONArray();
			TreeMap columns;
			
			Entry entry;
			Entry entry2;
			
			// The update clause serializes tr only after the body has built it, so each row is
			// appended once, in ascending order.
			for (Iterator iterator = rows.entrySet().iterator(); iterator
					.hasNext(); sb.append(elementToString(tr))) {
				entry = (Entry) iterator.next();
				rowIndex = ((Integer) entry.getKey()).intValue();
				columns = (TreeMap) entry.getValue();
				
				// Must run before the td elements are built, because they read the overflow and
				// blank widths it sets.
				layoutRow(columns);
				
				tr = document.createElement("tr");
				// Only rows with an explicit height get a height attribute.
				if(rowHeights != null && rowHeights.containsKey(rowIndex)){
					tr.setAttribute("height", ((Float)rowHeights.get(rowIndex)).floatValue() + "px");
				}
				td = document.createElement("th");
				td.appendChild(document.createTextNode(String
						.valueOf(rowIndex)));
				tr.appendChild(td);
				for (Iterator iterator1 = columns.entrySet().iterator(); iterator1
						.hasNext();) {
					entry2 = (Entry) iterator1.next();
					if (!((Cell) entry2.getValue()).visible){
						continue;
					}
					td = ((Cell) entry2.getValue()).toElement(document);
					tr.appendChild(td);
				}

			}

			json.put("data", sb);
			// Iteration is ascending, so this is the largest row index present, or 0 if the loop
			// never ran.
			json.put("maxrow", rowIndex);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		} catch (ParserConfigurationException parserconfigurationexception) {
			parserconfigurationexception.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Serializes one element as indented HTML; any transformer failure is swallowed and whatever
	 * the writer holds, possibly nothing, is returned.
	 */
	private String elementToString(org.w3c.dom.Element e){
		if(e == null){
			return "";
		}
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		TransformerFactory tf = javax.xml.transform.TransformerFactory.newInstance();
		Transformer t;
		try {
			t = tf.newTransformer();
			t.setOutputProperty("encoding", "UTF-8");
			t.setOutputProperty("indent", "yes");
			t.setOutputProperty("method", "html");
			t.transform(new DOMSource(e), result);
		} catch (Exception ex) {
		}
		return result.getWriter().toString();
	}

	/**
	 * Outside HTML mode, each row becomes an object with rowid, rowdata holding the visible cells'
	 * toJson, and height when set.
	 */
	public JSONObject toJsonData() {
		
		JSONObject json = null;
		if(htmlMode){
			json = toHtml();
			return json;
		}else{
			json = new JSONObject();
		}
		
		if (rows == null) {
			return json;
		}
		try {
			
			int rowIndex = 0;

			JSONArray arr = new JSONArray();
			JSONObject rowJson = null;
			TreeMap columns;

			// The update clause adds rowJson to arr after each row's body fills it.
			for (Iterator iterator = rows.entrySet().iterator(); iterator
					.hasNext(); arr.put(rowJson)) {
				Entry entry = (Entry) iterator.next();
				rowIndex = ((Integer) entry.getKey()).intValue();
				rowJson = new JSONObject();
				columns = (TreeMap) entry.getValue();
	
				layoutRow(columns);
				
				JSONArray cols = new JSONArray();
				Cell cell = null;
				for (Iterator iterator1 = columns.entrySet().iterator(); iterator1
						.hasNext();) {
					cell = (Cell) ((Entry) iterator1.next()).getValue();
					if (cell.visible){
						cols.put(cell.toJson());
					}
				}

				rowJson.put("rowid", rowIndex);
				rowJson.put("rowdata", cols);
				if(rowHeights != null && rowHeights.containsKey(rowIndex)){
					rowJson.put("height", ((Float)rowHeights.get(rowIndex)).floatValue());
				}
			}
			json.put("data", arr);
			
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
		
		return json;
	}
	
	// fills missing columns with blank cells and spreads blank widths and overflow onto the text cells
	private void layoutRow(TreeMap columns){
		// Trace with maxColumns 3, widths 72 and text only in column 2: column 1 is created blank
		// and leftBlankWidth becomes 72. Column 2 sets column 1's overflow to auto, takes
		// leftBlank 72, and becomes lastNonBlank. Column 3 is created, gets overflow auto, adds 72
		// to column 2's rightBlank, and sets column 2's overflow to visible.
		Cell lastNonBlank = null;
		float leftBlankWidth = 0;
		
		boolean nextOverflowAuto = false;
		
		Cell previousCell = null;
		Cell cell = null;
		// Columns are 1-based up to maxColumns; cells keyed beyond it are left alone, and with
		// maxColumns 0 nothing happens.
		for(int i = 1; i <= maxColumns; i++){
			if(columns.containsKey(i)){
				cell = (Cell)columns.get(i);
			}else{
				cell = new Cell(this);
				columns.put(i, cell);
			}
			if(nextOverflowAuto){
				cell.overflow = "auto";
				nextOverflowAuto = false;				
			}			
			// A blank column widens the last text cell's right space and the left space building
			// up for the next text cell, and lets the cell before it spill.
			if(cell.isEmpty()){
				float w = getColumnWidth(i);
				if(lastNonBlank != null){
					lastNonBlank.rightBlank += w;
				}
				leftBlankWidth += w;
				if(previousCell != null){
					previousCell.overflow = "visible";
				}
			}else{
				// A text cell stops the cell before it from spilling and makes the following cell
				// auto.
				if(previousCell != null){
					previousCell.overflow = "auto";
				}
				nextOverflowAuto = true;
			}
			// Hands over the blank width gathered since the previous text cell, then starts
			// counting again from 0.
			if(!cell.isEmpty()){
				cell.leftBlank = leftBlankWidth;
				leftBlankWidth = 0;
				lastNonBlank = cell;
			}
			previousCell = cell;
		}
	}
	

	
}
