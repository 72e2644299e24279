/*
 * Contract for type-specific cell writers: CellWriter.writeCell calls writeCell with the navigator
 * on the cell's c element and returns whatever the handler returns.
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

public interface CellHandler {
	public boolean writeCell(XMLModifier xm, VTDNav nav, AutoPilot ap, CellWriter cell) throws XPathParseException, XPathEvalException, ModifyException, NavException, UnsupportedEncodingException;
}
