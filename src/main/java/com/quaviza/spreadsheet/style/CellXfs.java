/*
 * Cell format list read by position: getNumFmtId casts the child at an index to CellXf and returns
 * its raw numFmtId, or null if there is no child at that index.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class CellXfs extends ElementNode {

	public String getNumFmtId(int iIndex) {
	    String dataType = null;
	    ElementNode fd = this.getChildAt(iIndex);
	    if (fd != null) {
	    	    dataType = ((CellXf)fd).getNumFmtId();
	    }
	    return dataType;
	} 
	
}
