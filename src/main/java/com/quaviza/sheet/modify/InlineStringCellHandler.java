/*
 * Writes a new value into an existing cell whose t attribute is inlineStr, either by editing the t
 * text inside its is child or by building a new is/t pair right after the c start tag.
 */
package com.quaviza.sheet.modify;

import com.quaviza.drawing.WorkBookProvider;
import com.ximpleware.AutoPilot;
import com.ximpleware.ModifyException;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;

import java.io.UnsupportedEncodingException;

public class InlineStringCellHandler implements CellHandler{
	final CellWriter owner;
	public InlineStringCellHandler(CellWriter own) {
		owner =own;
	}	
	@Override
	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap, CellWriter cellWriter) throws ModifyException, NavException, UnsupportedEncodingException {

		if (nav.toElement(2, "is")) {
			// navigate to <t>
			if (nav.toElement(2, "t")) {
				int ix = nav.getText();
				if (-1 != ix) // <is><t> is there 
					xm.updateToken(ix, WorkBookProvider.escapeXml(cellWriter.getValue()));
				else // add string value <is><t>here</t></is>
					xm.insertAfterHead(WorkBookProvider.escapeXml(cellWriter.getValue()));
				// Returning here keeps the code below from adding a second is element.
				return true;
			}
			else { // nothing in inline <is></is>
				// An is element with no t is removed and the cursor returns to c, so the new is/t
				// pair inserted below takes its place.
				xm.remove();
				nav.toElement(1);
			}

		}
		// add "<is><t>" here "</t></is>" at offset after <c> 
		String inlineC = cellWriter.toInlineStringXml();
		xm.insertAfterHead(inlineC);
		return true;		
	}
}
