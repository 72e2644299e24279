/*
 * Theme format scheme that resolves one-based style indexes to entries in its fillStyleLst,
 * bgFillStyleLst and lnStyleLst children.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Class used to store the theme format scheme
 * 
 */

public class FormatScheme extends XmlNode
{

	/**
	 * Empty constructor
	 */
	public FormatScheme()
	{
		super();
	}

	public LineProperties getLineStyle(int idx)
	{
		LineStyleList liststyle = getLineStyleList();
		// The line index is one-based: 1 maps to entry 0, and a missing lnStyleLst gives null.
		return (liststyle != null) ? (LineProperties) liststyle.getLineStyle(
				idx - 1) : null;
	}

	public XmlNode getFillStyle(int idx)
	{
		// Index 0 and index 1000 select nothing. 1 to 999 select fillStyleLst entry idx-1, and
		// values above 1000 select bgFillStyleLst entry idx-1001; for example, 3 gives fill 2 and
		// 1002 gives background fill 1.
		if (idx > 0 && idx != 1000)
		{
			if (idx < 1000)
			{
				return (XmlNode) (getFillStyleList().getFill(idx - 1));
			}
			else
			{
				return (XmlNode) getBgFillStyleList().getFill(idx - 1001);
			}
		}
		else
		{
			return null;
		}
	}

	public FillStyleList getFillStyleList()
	{
		XmlNode n = getChild("fillStyleLst");
		return (n != null) ? (FillStyleList) n : null;
	}

	public LineStyleList getLineStyleList()
	{
		XmlNode n = getChild("lnStyleLst");
		return (n != null) ? (LineStyleList) n : null;
	}

	public FillStyleList getBgFillStyleList()
	{
		XmlNode n = getChild("bgFillStyleLst");
		return (n != null) ? (FillStyleList) n : null;
	}

}
