/*
 * Writes a new value into an existing boolean cell through VTD-XML; CellWriter.writeCell leaves
 * the navigator on the cell's c element and picks this handler when the cell's t attribute is b.
 */
package com.quaviza.sheet.modify;

import com.quaviza.drawing.WorkBookProvider;
import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.io.UnsupportedEncodingException;

public class BoolCellHandler implements CellHandler{
	final CellWriter owner;
	public BoolCellHandler(CellWriter own) {
		owner = own;
	}	
		
	@Override
	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap, CellWriter cellWriter) throws XPathParseException, XPathEvalException, ModifyException, NavException, UnsupportedEncodingException {
		String val = cellWriter.getValue();
		// cellType is the writer's own field, not the XML attribute, so unless it is b the cell is
		// found again and its t attribute is set to s, either replacing the existing value or
		// adding the attribute.
		if (!cellWriter.cellType.equalsIgnoreCase("b")) {
			if(cellWriter.moveToCell(nav, ap)){
				int ix = nav.getAttrVal("t");
				if (ix != -1) {
					xm.updateToken(ix, "s");
				}
				else { // I add the t here
					xm.insertAttribute(" t='s'");			
				}
			}
		}

		// Moving to the first v child, its text is replaced, or inserted when v is empty, and the
		// cursor goes back to c; with no v child the cursor stays on c and a whole v element goes
		// after its start tag.
		if (nav.toElement(2, "v")) {
			int ix = nav.getText();
			if (-1 != ix) {
				xm.updateToken(ix, WorkBookProvider.escapeXml(cellWriter.getValue()));
			}
			else {
				xm.insertAfterHead(WorkBookProvider.escapeXml(cellWriter.getValue()));
			}
			nav.toElement(1);			
		}
		else {
			xm.insertAfterHead(cellWriter.toValueXml());
		}
		return true;
	}

}
