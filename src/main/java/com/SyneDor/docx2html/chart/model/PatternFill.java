/*
 * Pattern fill model: getPreset reads the prst attribute, and the two color getters return the
 * fgClr and bgClr children cast to ColorValue, or null when that child is absent.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.outline.ColorValue;

public class PatternFill extends XmlNode
{

	/**
	 * Empty constructor
	 */
	public PatternFill()
	{
		super();
	}

	public ColorValue getBgColor()
	{
		XmlNode node = getChild("bgClr");
		return (node != null) ? (ColorValue) node : null;
	}

	public ColorValue getFgColor()
	{
		XmlNode node = getChild("fgClr");
		return (node != null) ? (ColorValue) node : null;
	}

	public String getPreset()
	{
		return getAttribute("prst");
	}
}
