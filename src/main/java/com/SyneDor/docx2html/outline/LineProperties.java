/*
 * Read-only view over a parsed line definition's children: fill choice, dash preset, join kind,
 * miter limit and line ends. An absent feature is reported as null, or as false for the join
 * flags.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Class that stores one line definition used in DrawingML theme definition.
 * 
 */
public class LineProperties extends XmlNode
{

	/**
	 * Empty constructor
	 */
	public LineProperties()
	{
		super();
	}

	public XmlNode getFillChoice()
	{
		// Children are tried in the order noFill, solidFill, gradFill, pattFill; the first one
		// present wins, and null means none of the four exists.
		XmlNode choice = getChild("noFill");
		if (choice == null)
		{
			choice = getChild("solidFill");
			if (choice == null)
			{
				choice = getChild("gradFill");
				if (choice == null)
				{
					choice = getChild("pattFill");
				}
			}
		}
		return choice;
	}

	public String getDashValue()
	{
		XmlNode n = getChild("prstDash");
		return (n != null) ? n.getAttribute("val") : null;
	}

	public boolean isRound()
	{
		// The round and bevel joins are flags set by the presence of the child element alone; no
		// attribute is read.
		return getChild("round") != null;
	}

	public boolean isBevel()
	{
		return getChild("bevel") != null;
	}

	public String getMiterLimit()
	{
		XmlNode n = getChild("miter");
		return (n != null) ? n.getAttribute("lim") : null;
	}

	public XmlNode getHeadEnd()
	{
		return getChild("headEnd");
	}

	public XmlNode getTailEnd()
	{
		return getChild("tailEnd");
	}
}
