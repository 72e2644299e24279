package com.quaviza.ooxml.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.LineProperties;

/**
 * Returns the child at zero-based position idx as LineProperties; FormatScheme subtracts one from
 * its one-based index before calling.
 */
public class LineStyleList extends XmlNode {

	public LineProperties getLineStyleAt(int idx) {
		XmlNode node = getChildAt(idx);
		return (node != null ? (LineProperties)node : null);
	}
}
