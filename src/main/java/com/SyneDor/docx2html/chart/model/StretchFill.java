package com.SyneDor.docx2html.chart.model;

import com.SyneDor.docx2html.model.XmlNode;

/**
 * Node for a stretch fill whose optional fillRect child holds the edge insets.
 */
public class StretchFill extends XmlNode
{

	public StretchFill()
	{
		super();
	}

	/**
	 * Returns null when no fillRect child was stored.
	 */
	public Margins getFillRect()
	{
		XmlNode node = getChild("fillRect");
		return (node != null) ? (Margins) node : null;
	}

	/**
	 * Each edge getter returns null when fillRect is absent, and never throws for that case.
	 */
	public String getLeft()
	{
		Margins node = getFillRect();
		return (node != null) ? node.getLeft() : null;
	}

	public String getBottom()
	{

		Margins node = getFillRect();
		return (node != null) ? node.getBottom() : null;
	}

	public String getRight()
	{
		Margins node = getFillRect();
		return (node != null) ? node.getRight() : null;
	}

	public String getTop()
	{
		Margins node = getFillRect();
		return (node != null) ? node.getTop() : null;
	}
}
