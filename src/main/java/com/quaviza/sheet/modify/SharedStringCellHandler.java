/*
 * Writes a new value into an existing cell whose t attribute is s, replacing the v child's text
 * with the value unescaped; CellWriter.writeCell calls it with the navigator on the c element.
 */
package com.quaviza.sheet.modify;

import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;

import java.io.UnsupportedEncodingException;

public class SharedStringCellHandler implements CellHandler{
	final CellWriter owner;
	public SharedStringCellHandler(CellWriter own) {
		owner =own;
	}	
			
	@Override
	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap, CellWriter cellWriter) throws ModifyException, NavException, UnsupportedEncodingException {
		if (nav.toElement(2, "v")) {
			int ix = nav.getText();
			if (-1 != ix) {
				xm.updateToken(ix, cellWriter.getValue());
			}
			else {
				xm.insertAfterHead(cellWriter.getValue());
			}
			nav.toElement(1);			
		}
		else {
			// With no v child the cursor is still on c, so an escaped v element goes after its
			// start tag.
			xm.insertAfterHead(cellWriter.toValueXml());
		}		return true;
	}

}
