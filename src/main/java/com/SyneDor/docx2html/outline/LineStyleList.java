/*
 * Ordered list of line styles. getLineStyle returns the child at index i cast to LineProperties,
 * or null when getChildAt gives null.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

public class LineStyleList extends XmlNode{

	public LineProperties getLineStyle(int i) {
		XmlNode node = getChildAt(i);
		if(node != null) {
			return (LineProperties)node;
		}
		return null;
	}


}
