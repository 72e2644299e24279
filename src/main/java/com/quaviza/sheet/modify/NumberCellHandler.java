/*
 * Writes a new value into an existing numeric cell, which includes any cell with no t attribute;
 * CellWriter.writeCell calls it with the navigator on the cell's c element.
 */
package com.quaviza.sheet.modify;

import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.io.UnsupportedEncodingException;

public class NumberCellHandler implements CellHandler{
	final CellWriter owner;
	public NumberCellHandler(CellWriter own) {
		owner =own;
	}	
		
	@Override
	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap, CellWriter cellWriter) throws XPathParseException, XPathEvalException, ModifyException, NavException, UnsupportedEncodingException {
		String val = cellWriter.getValue();
		// cellType is the writer's field, not the XML attribute; unless it is n, the cell is found
		// again and its t attribute is set to s, either overwritten or added.
		if (!cellWriter.cellType.equalsIgnoreCase("n")) {
			if(cellWriter.moveToCell(nav, ap)) {
				int ix = nav.getAttrVal("t");
				if (ix != -1) {
					xm.updateToken( ix, "s");
				}
				else { // I add the t here
					xm.insertAttribute(" t='s'");			
				}
			}
		}

		if (nav.toElement(2, "v")) {
			int ix = nav.getText();
			if (-1 != ix) {
				// The value is written as given, with no XML escaping; only the path with no v
				// child escapes it, through toValueXml.
				xm.updateToken(ix, cellWriter.getValue());
			}
			else {
				xm.insertAfterHead(cellWriter.getValue());
			}
			nav.toElement(1);			
		}
		else {
			xm.insertAfterHead(cellWriter.toValueXml());
		}
		return true;
	}

}
