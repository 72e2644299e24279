/*
 * Parses a worksheet part in one of two modes chosen at construction. In sheet-data mode only
 * sheetData is followed, through a SheetDataHandler, and when it ends any rows that handler has
 * not yet flushed are passed to the parser's listener. In worksheet mode the sheet's layout is
 * gathered into a Worksheet instead: dimension, drawing and sheetFormatPr are read inline, while
 * cols, mergeCells and hyperlinks are parsed by their own handlers and stored under those names
 * when they end.
 */
package com.quaviza.reader.sheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.opc.OpcUtil;
import com.quaviza.xlsx.model.worksheet.Dimension;
import com.quaviza.worksheet.Table;
import com.quaviza.worksheet.Worksheet;
import com.quaviza.xlsx.parse.ElementHandler;
import com.quaviza.xlsx.parse.XlsxParser;

import org.xml.sax.Attributes;

/**
 * @ClassName WorksheetHandler
 * @Description: sheetX.xml
 */

public class WorksheetHandler extends ElementHandler {

	/**
	 * These are the two values that mode is compared with; a mode matching neither leaves
	 * handleStart and handleEnd handling no element.
	 */
	public int worksheetMode = 0;

	public int sheetDataMode = 1;

	public int mode;

	/**
	 * mode is expected to be worksheetMode (0) or sheetDataMode (1); for example, new
	 * WorksheetHandler(1) reads only the cell data.
	 */
	public WorksheetHandler(int _mode) {
		this.mode = _mode;
	}

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {

		// In sheet-data mode every element except sheetData goes to the spare child, so columns,
		// merges and links are skipped.
		if (mode == sheetDataMode) {
			if (localName.equalsIgnoreCase("sheetData")) {
				child = new SheetDataHandler();
				child.begin(uri, localName, name, attributes);
			} else {
				child = getSpareChild();
				child.begin(uri, localName, name, attributes);
			}
		} else if (mode == worksheetMode) {
			if (localName.equalsIgnoreCase("dimension")) {
				Dimension dimension = new Dimension();
				String ref = attributes.getValue("ref");
				if (ref != null) dimension.putAttribute("ref", ref);
				// dimension, sheetFormatPr and drawing start no child; their values go straight
				// onto the Worksheet, the first two as child nodes and drawing as an attribute
				// holding its relationship id.
				result.putChild("dimension", dimension);
			} else if (localName.equalsIgnoreCase("cols")) {
				child = new ColsHandler();
				child.begin(uri, localName, name, attributes);
			} else if (localName.equalsIgnoreCase("mergeCells")) {
				child = new MergeCellsHandler();
				child.begin(uri, localName, name, attributes);
			} else if (localName.equalsIgnoreCase("drawing")) {
				String drawingId = attributes.getValue(OpcUtil.getNamespaceFor(2), "id");
				if (drawingId != null) result.putAttribute("drawing", drawingId);
			} else if (localName.equalsIgnoreCase("sheetFormatPr")) {
				ElementNode sheetFormatPr = new ElementNode();
				String defaultColWidth = attributes.getValue("defaultColWidth");
				if (defaultColWidth != null) sheetFormatPr.putAttribute("defaultColWidth", defaultColWidth);
				defaultColWidth = attributes.getValue("defaultColWidth");
				if (defaultColWidth != null) sheetFormatPr.putAttribute("defaultColWidth", defaultColWidth);
				String defaultRowHeight = attributes.getValue("defaultRowHeight");
				if (defaultRowHeight != null) sheetFormatPr.putAttribute("defaultRowHeight", defaultRowHeight);
				String customHeight = attributes.getValue("customHeight");
				if (customHeight != null) sheetFormatPr.putAttribute("customHeight", customHeight);
				result.putChild("sheetFormatPr", sheetFormatPr);
			} else if (localName.equalsIgnoreCase("hyperlinks")) {
				child = new HyperlinksHandler();
				child.begin(uri, localName, name, attributes);
			} else {
				child = getSpareChild();
				child.begin(uri, localName, name, attributes);
			}
		}

	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new Worksheet();
	}

	@Override
	public void handleText(char[] ch, int start, int length) {

	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode node = child.getResult();
		if (node != null) {
			if (mode == sheetDataMode) {
				if (localName.equalsIgnoreCase("sheetData")) {
					// Deliver last remaining cells
					if (node.childList != null && !node.childList.isEmpty()) {
						XlsxParser xlsxParser=XlsxParser.getInstance();
						int sheetIndex=xlsxParser.sheetIndex;
						xlsxParser.listener.onTable(sheetIndex, (Table) node);
					}
				}
			} else if (mode == worksheetMode) {
				if (localName.equalsIgnoreCase("mergeCells")) {
					result.putChild("mergeCells", node);
				} else if (localName.equalsIgnoreCase("cols")) {
					result.putChild("cols", node);
				} else if (localName.equalsIgnoreCase("hyperlinks")) {
					result.putChild("hyperlinks", node);
				} 
			}
		}
	}
}
