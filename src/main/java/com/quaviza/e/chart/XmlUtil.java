/*
 * Thin wrappers over VTD-XML reads at the cursor's current element; the three attribute aliases
 * all delegate to getAttributeValue.
 */
package com.quaviza.e.chart;

import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

/**
 * Attribute and text reads at the navigator's current element; each gives null when absent.
 */
public class XmlUtil {
	public static String getAttributeValue(VTDNav nav, String name) throws NavException {
		int index = nav.getAttrVal(name);
		// getAttrVal returns -1 for a missing attribute. The value comes back
		// whitespace-normalized, unlike the element text in readValue, which is returned as
		// stored.
		return index != -1 ? nav.toNormalizedString(index) : null;
	}

	public static String getAttribute(VTDNav nav, String name) throws NavException {
		return getAttributeValue(nav, name);
	}

	public static String readAttr(VTDNav nav, String name) throws NavException {
		return getAttributeValue(nav, name);
	}

	public static String readAttribute(VTDNav nav, String name) throws NavException {
		return getAttributeValue(nav, name);
	}

	public static String readValue(VTDNav nav) throws NavException {
		int index = nav.getText();
		return index != -1 ? nav.toString(index) : null;
	}
}
