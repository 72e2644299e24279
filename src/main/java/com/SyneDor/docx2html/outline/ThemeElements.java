/*
 * Theme root node that answers color, fill and line lookups by passing them to its clrScheme or
 * fmtScheme child.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Theme root. Every lookup goes through its clrScheme or fmtScheme child and returns null when
 * that child is missing.
 */
public class ThemeElements extends XmlNode {

	public ColorSchemeModel getClrScheme() {
		XmlNode node = getChild("clrScheme");
		if(node != null) {
			// The cast assumes the clrScheme child was stored as a ColorSchemeModel.
			return (ColorSchemeModel)node;
		}
		return null;
	}

	public FormatScheme getFmtScheme() {
		XmlNode node = getChild("fmtScheme");
		if(node != null) {
			// The cast assumes the fmtScheme child was stored as a FormatScheme.
			return (FormatScheme)node;
		}
		return null;
	}

	public XmlNode getFillStyle(int i) {
		FormatScheme fmtScheme = getFmtScheme();
		if(fmtScheme != null) {
			// The index is passed through unchanged, and FormatScheme decides what an out-of-range
			// index returns.
			return fmtScheme.getFillStyle(i);
		}
		return null;
	}
	
	public LineProperties getLineStyle(int i) {
		FormatScheme fmtScheme = getFmtScheme();
		if(fmtScheme != null) {
			// Same delegation as getFillStyle, but the result is typed as LineProperties.
			return fmtScheme.getLineStyle(i);
		}
		return null;
	}

	public XmlNode getColor(String name) {
		ColorSchemeModel clrScheme = getClrScheme();
		if(clrScheme != null) {
			// The color name is handed to getEntry exactly as given.
			return clrScheme.getEntry(name);
		}
		return null;
	}

}
