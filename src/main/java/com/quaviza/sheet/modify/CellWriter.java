/*
 * Holds the row, column, type and text of one cell edit and applies it to a worksheet's XML.
 * writeCell finds the c element by XPath, reads its t attribute and passes the edit to the
 * CellHandler for that type, which rewrites the element in place through the XMLModifier. The
 * handlers call back into getValue, toValueXml, toInlineStringXml and moveToCell, so the writer
 * and its handler share one navigator cursor. toCellXml builds a complete c element instead.
 */
package com.quaviza.sheet.modify;

import com.quaviza.opc.CellReference;
import com.quaviza.drawing.WorkBookProvider;
import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.io.UnsupportedEncodingException;

public class CellWriter {
	public int rowIndex = -1;
	public int columnIndex = -1;
	public String defaultType = "";
	public String cellType = "";
	public String value = "";
	int sharedIndex = -1;
	int styleIndex = -1;
	/**
	 * writeCell returns false at once while this is false.
	 */
	boolean hasCell = false;
	/**
	 * Replaced on each writeCell whose type maps to a handler; for any other type it keeps its
	 * earlier value, which starts as null.
	 */
	CellHandler handler = null;
    public String getValue() {
    	return value;
    }



	public String toCellXml() {
		// The fallback is stored in cellType, so later calls and the handlers see the filled type.
		if (cellType == null || cellType.isEmpty())
			cellType = this.defaultType;

		String xmlString = WorkBookProvider.escapeXml(value);
		return "<c r=\"" + getReference() + "\" t=\"" + cellType + "\"><v>" + xmlString + "</v></c>\n";
	}
	
	public String toValueXml() {
		return "<v>" + WorkBookProvider.escapeXml(value) + "</v>\n";
	}

	public String toInlineStringXml() {
		return "<is><t>" + WorkBookProvider.escapeXml(value) + "</t></is>\n";
	}


	/**
	 * For example, a column name of B and a rowIndex of 153 give B153.
	 */
	public String getReference() {
		return CellReference.columnName(columnIndex) + rowIndex;
	}

	private String getXPath() {
		String colName = CellReference.columnName(columnIndex);
		String cellRef = colName + rowIndex;
		// rowIndex goes into both the row's r and the cell reference, e.g.
		// /worksheet/sheetData/row[@r='153']/c[@r='B153'].
		String xpath = "/worksheet/sheetData/row[@r='" + rowIndex + "']" + "/c[@r='" + cellRef + "']";
		return xpath;		
	}

	
	/**
	 * Matches case-insensitively: n, s, inlineStr, str and b each create a new handler; e returns
	 * false; any other type returns true without touching handler.
	 */
	private boolean selectHandler(String cellType)  {
		if (cellType.equalsIgnoreCase("n")) {
			handler = new NumberCellHandler(this);
			return true;
		}
		else if (cellType.equalsIgnoreCase("s")) {
			handler = new SharedStringCellHandler(this);
			return true;
		}
		else if (cellType.equalsIgnoreCase("inlineStr")) {
			handler = new InlineStringCellHandler(this);
			return true;			
		}
		else if (cellType.equalsIgnoreCase("str")) {
			handler = new FormulaStringCellHandler(this);
			return true;
		}
		else if (cellType.equalsIgnoreCase("b")) {
			handler = new BoolCellHandler(this);
			return true;
		}
		else if (cellType.equalsIgnoreCase("e")) {
			return false;
		}
		return true;
	}

	public boolean moveToCell(VTDNav nav, AutoPilot ap) throws XPathParseException, XPathEvalException, NavException {
		String xpath = getXPath();
		ap.selectXPath(xpath);
		// <c r="B153" s="59" t="n">
		//	<v>2047</v>
		//</c>		
		int ix = ap.evalXPath();
		if (-1 == ix) {
			return false;
		} 
		else
			return true;
		
	}

	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap) throws XPathParseException, XPathEvalException, ModifyException, NavException, UnsupportedEncodingException {
		if (!this.hasCell) {
			return false;
		}
		if (!moveToCell(nav, ap))
			return false;
		// A cell with no t attribute counts as a number, so NumberCellHandler is chosen.
		String t = "n";
		int ix = nav.getAttrVal("t");
		if (ix != -1) {
			t = nav.toString(ix);
		}
		boolean selected = selectHandler(t);
		// An e cell, or an unknown type while handler is still null, ends in false.
		if (selected && handler != null)
			return handler.writeCell(xm, nav, ap, this);

		return false;
	}
}
