/*
 * Writes a new value into an existing cell whose t attribute is str; CellWriter.writeCell calls it
 * with the navigator on the c element, and only the v child's text changes, escaped for XML.
 */
package com.quaviza.sheet.modify;

import com.quaviza.drawing.WorkBookProvider;
import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;

import java.io.UnsupportedEncodingException;

public class FormulaStringCellHandler implements CellHandler{
	final CellWriter owner;
	public FormulaStringCellHandler(CellWriter own) {
		owner =own;
	}	
		
	@Override
	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap, CellWriter cellWriter) throws ModifyException, NavException, UnsupportedEncodingException {
		if (nav.toElement(2, "v")) {
			int ix = nav.getText();
			if (-1 != ix) {
				xm.updateToken(ix, WorkBookProvider.escapeXml(cellWriter.getValue()));
			}
			else {
				xm.insertAfterHead(WorkBookProvider.escapeXml(cellWriter.getValue()));
			}
			// Going back to c leaves the cursor where it was when the handler was called.
			nav.toElement(1);			
		}
		else {
			xm.insertAfterHead(cellWriter.toValueXml());
		}		
		return true;
	}
}
