package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * List of fills from a theme fill style list
 * 
 */
public class FillStyleList extends XmlNode
{

	/**
	 * Empty constructor
	 */
	public FillStyleList()
	{
		super();
	}

	/**
	 * idx is 0-based. FormatScheme converts the 1-based theme references before calling this.
	 */
	public XmlNode getFill(int idx)
	{
		XmlNode node = (XmlNode) getChildAt(idx);
		return (node != null) ? (XmlNode) node : null;
	}

}
