/*
 * Root theme model. Each lookup goes through the themeElements child and returns null when that
 * child is missing. Color keys and fill and line style indexes are passed unchanged to
 * ThemeElements.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

public class Theme extends XmlNode
{

	public Theme()
	{
		super();
	}

	public ThemeElements getThemeElements()
	{
		XmlNode te = getChild("themeElements");
		return (te != null) ? (ThemeElements) te : null;
	}

	public XmlNode getEntry(String key)
	{
		ThemeElements elems = getThemeElements();
		return (elems != null) ? elems.getColor(key) : null;
	}

	public XmlNode getFormatEntry(int idx)
	{
		ThemeElements elems = getThemeElements();
		return (elems != null) ? elems.getFillStyle(idx) : null;
	}

	public LineProperties getLine(int idx)
	{
		ThemeElements elems = getThemeElements();
		return (elems != null) ? elems.getLineStyle(idx) : null;
	}
}
